package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息服务接口(v4)
 */
@Host("msg-api.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface MsgServiceInterfaceV4 {
    /**
     * 分页查询推送消息
     */
    @POST("/v4/msg")
    Observable<GetPushMsgListResponse> getPushMsgList(@Body GetPushMsgListRequest request);

    /**
     * 设置消息已读
     */
    @POST("/v4/msg")
    Observable<SetPushMsgReadResponseV4> setPushMsgRead(@Body SetPushMsgReadRequestV4 request);
}
