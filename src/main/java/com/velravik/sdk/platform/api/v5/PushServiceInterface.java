package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.request.v5.push.CheckBindWechatPushRequest;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgStatusByDayRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushWechatQrCodeRequest;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.UnBindWechatPushRequest;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 推送服务接口(v5)：推送开关、微信推送、守护计划、推送时长、推送上报及推送平台选择
 */
@Host("msg-api.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface PushServiceInterface {
    /**
     * 检查是否绑定微信推送
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<CheckBindWechatPushResponse> checkBindWechatPush(@Body CheckBindWechatPushRequest request);

    /**
     * 删除守护计划
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<DelSafeGuardPlanResponse> delSafeGuardPlan(@Body DelSafeGuardPlanRequest request);

    /**
     * 获取APP消息推送开关
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetMsgPushSwitchResponse> getMsgPushSwitch(@Body GetMsgPushSwitchRequest request);

    /**
     * 按天获取消息状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetMsgStatusByDayResponse> getMsgStatusByDay(@Body GetMsgStatusByDayRequest request);

    /**
     * 获取信息推送时长
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetPushDurationResponse> getPushDuration(@Body GetPushDurationRequest request);

    /**
     * 获取微信推送二维码
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetPushWechatQrCodeResponse> getPushWechatQrCode(@Body GetPushWechatQrCodeRequest request);

    /**
     * 获取守护计划
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(@Body GetSafeGuardPlanRequest request);

    /**
     * 获取微信消息推送开关
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetWechatMsgPushSwitchResponse> getWechatMsgPushSwitch(@Body GetWechatMsgPushSwitchRequest request);

    /**
     * 上报推送元数据
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<BaseResponse> reportPushMetaData(@Body ReportPushMetaDataRequest request);

    /**
     * 上报推送已收到
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<BaseResponse> reportPushReceived(@Body ReportPushReceivedRequest request);

    /**
     * 选择推送平台
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SelectPushPlatformResponse> selectPushPlatform(@Body SelectPushPlatformRequest request);

    /**
     * 打开或关闭APP消息推送
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<BaseResponse> setMsgPushSwitch(@Body SetMsgPushSwitchRequest request);

    /**
     * 设置信息推送时长
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetPushDurationResponse> setPushDuration(@Body SetPushDurationRequest request);

    /**
     * 设置守护计划
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetSafeGuardPlanResponse> setSafeGuardPlan(@Body SetSafeGuardPlanRequest request);

    /**
     * 设置守护计划开关
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetSafeGuardPlanSwitchResponse> setSafeGuardPlanSwitch(@Body SetSafeGuardPlanSwitchRequest request);

    /**
     * 打开或关闭微信消息推送
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<BaseResponse> setWechatMsgPushSwitch(@Body SetWechatMsgPushSwitchRequest request);

    /**
     * 解绑微信推送
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<UnbindWechatPushResponse> unbindWechatPush(@Body UnBindWechatPushRequest request);
}
