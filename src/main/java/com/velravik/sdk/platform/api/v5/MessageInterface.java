package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息服务接口(v5)：设备消息、系统消息、门铃状态及消息推送状态
 */
@Host("msg-api.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface MessageInterface {
    /**
     * 分页获取设备消息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgListResponse> getDevMsgList(@Body GetDevMsgListRequest request);

    /**
     * 设置设备消息已读时间
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);

    /**
     * 删除设备消息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DelDevMsgResponse> delDevMsg(@Body DelDevMsgRequest request);

    /**
     * 分页获取系统消息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetSysMsgListResponseV5> getSysMsgListV5(@Body GetSysMsgListRequestV5 request);

    /**
     * 获取系统消息摘要
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetSysMsgAbstractResponseV5> getSysMsgAbstractV5(@Body GetSysMsgAbstractRequestV5 request);

    /**
     * 删除系统消息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteSystemMsgResponseV5> deleteSysMsgV5(@Body DeleteSystemMsgRequestV5 request);

    /**
     * 设置系统消息已读
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetSysMsgReadResponseV5> setSysMsgReadV5(@Body SetSysMsgReadRequestV5 request);

    /**
     * 上报门铃状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<BaseResponse> reportDoorBellState(@Body ReportDoorBellStateRequest request);

    /**
     * 获取设备消息状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgStatusResponse> getDevMsgStatus(@Body GetDevMsgStatusRequest request);

    /**
     * 设置设备消息状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetDevMsgStatusResponse> setDevMsgStatus(@Body SetDevMsgStatusRequest request);

    /**
     * 设置消息推送状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);

    /**
     * 获取消息推送状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

    /**
     * 获取设备消息摘要
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequest request);
}
