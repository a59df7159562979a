package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgAbstractRequestV3;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgListRequestV3;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息服务接口(v3)
 */
@Host("msg-api.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface MsgServiceInterfaceV3 {
    /**
     * 查询设备消息摘要
     */
    @POST("/v3/msg")
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequestV3 request);

    /**
     * 分页查询设备消息
     */
    @POST("/v3/msg")
    Observable<GetDevMsgListResponseV3> getDevMsgList(@Body GetDevMsgListRequestV3 request);

    /**
     * 处理设备分享消息
     */
    @POST("/v3/msg")
    Observable<BaseResponse> handleDeviceShare(@Body HandleDeviceShareRequestV3 request);
}
