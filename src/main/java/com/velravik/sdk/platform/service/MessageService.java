/*
 * Wraps the platform's device-message and push-message calls. Each method builds a Retrofit
 * interface for one of three API generations: MsgServiceInterfaceV3, MsgServiceInterfaceV4 or the
 * v5 MsgServiceInterface. It then builds a request from its arguments and returns the Observable
 * from a PlatformObservableWrapper. Each method passes true as the wrapper's third argument. Two
 * of them wrap a plain BaseResponse rather than a dedicated response type.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.MsgServiceInterfaceV3;
import com.velravik.sdk.platform.api.MsgServiceInterfaceV4;
import com.velravik.sdk.platform.api.v5.MsgServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgAbstractRequestV3;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgListRequestV3;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgListResultV3;
import com.velravik.sdk.platform.result.message.v3.HandleDeviceShareResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;

import java.util.List;

import rx.Observable;

/**
 * 消息服务
 */

public class MessageService extends ModuleService {

    /**
     * volatile lets the unlocked first check in getService see only a fully constructed instance.
     */
    private static volatile MessageService messageService = null;

    private MessageService() {
    }

    public static MessageService getService() {
        // The outer check avoids the lock after creation. The inner check, under the class lock,
        // keeps two racing first callers from building two instances.
        if (messageService == null) {
            synchronized (MessageService.class) {
                if (messageService == null) {
                    messageService = new MessageService();
                }
            }
        }
        return messageService;
    }

    /**
     * 查询设备消息摘要
     *
     * @param userId    用户id
     * @param deviceIds 设备id数组
     * @param msgType   消息类型
     */
    public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int userId,
                                                          List<String> deviceIds,
                                                          PushMsgType msgType) {
        // The V3 interface is built anew on each call rather than held in a field.
        MsgServiceInterfaceV3 msgService = new PlatformApiRetrofit<>(MsgServiceInterfaceV3.class).getRxCallService();
        // deviceIds and msgType go into the request unchanged; a null list or type is not rejected
        // here.
        GetDevMsgAbstractRequestV3 request = new GetDevMsgAbstractRequestV3(userId, deviceIds, msgType);
        return new PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult>(msgService.getDevMsgAbstract(request), request, true) {
        }.get();
    }

    public Observable<GetDevMsgListResultV3> getDevMsgListV3(int userId,
                                                      String deviceId,
                                                      PushMsgType msgType,
                                                      long startTime,
                                                      long endTime,
                                                      int pageSize) {
        // The V3 list query also uses the PushMsgType enum. startTime, endTime and pageSize pass
        // through with no check that startTime precedes endTime or that pageSize is positive.
        MsgServiceInterfaceV3 msgService = new PlatformApiRetrofit<>(MsgServiceInterfaceV3.class).getRxCallService();
        GetDevMsgListRequestV3 request = new GetDevMsgListRequestV3(userId, deviceId, msgType, startTime, endTime, pageSize);
        return new PlatformObservableWrapper<GetDevMsgListResponseV3, GetDevMsgListResultV3>(
                msgService.getDevMsgList(request), request, true) {
        }.get();
    }

    public Observable<GetPushMsgListResult> getPushMsgListV4(int userId,
                                                      String deviceId,
                                                      int msgType,
                                                      long startTime,
                                                      long endTime,
                                                      int pageSize) {
        // The V4 list query takes msgType as a plain int rather than a PushMsgType, so the caller
        // must supply the numeric value the V4 request expects.
        MsgServiceInterfaceV4 msgService = new PlatformApiRetrofit<>(MsgServiceInterfaceV4.class).getRxCallService();
        GetPushMsgListRequest request = new GetPushMsgListRequest(userId, deviceId, msgType, startTime, endTime, pageSize);
        return new PlatformObservableWrapper<GetPushMsgListResponse, GetPushMsgListResult>(
                msgService.getPushMsgList(request), request, true) {
        }.get();
    }

    /**
     * 处理设备分享消息
     */
    public Observable<HandleDeviceShareResult> handleDeviceShare(int userId,
                                                          String deviceId,
                                                          String msgId,
                                                          HandleShareType handleType) {
        // Uses the V3 interface together with the V3 request class. handleType goes into the
        // request as the HandleShareType enum.
        MsgServiceInterfaceV3 msgService = new PlatformApiRetrofit<>(MsgServiceInterfaceV3.class).getRxCallService();
        HandleDeviceShareRequestV3 request = new HandleDeviceShareRequestV3(userId, deviceId, msgId, handleType);
        // The platform's reply is typed as a plain BaseResponse, so the only response type the
        // wrapper gets here is the base class.
        return new PlatformObservableWrapper<BaseResponse, HandleDeviceShareResult>(msgService.handleDeviceShare(request), request, true) {
        }.get();
    }

    /**
     * 告知服务器消息阅读时间
     */
    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int userId,
                                                          String deviceId,
                                                          long readTime) {
        // This is the one method that uses the v5 MsgServiceInterface, though it still sends the
        // v3 SetDevMsgReadTimeRequest.
        MsgServiceInterface msgService = new PlatformApiRetrofit<>(MsgServiceInterface.class).getRxCallService();
        SetDevMsgReadTimeRequest request = new SetDevMsgReadTimeRequest(userId, deviceId, readTime);
        // As with handleDeviceShare, the reply is a bare BaseResponse mapped to
        // SetDevMsgReadTimeResult.
        return new PlatformObservableWrapper<BaseResponse, SetDevMsgReadTimeResult>(msgService.setDevMsgReadTime(request), request, true) {
        }.get();
    }

    /**
     * 告诉服务器消息阅读状态
     */
    public Observable<SetPushMsgReadResultV4> setPushMsgReadV4(int userId,
                                                        String deviceId,
                                                        String msgId) {
        // Pairs with getPushMsgListV4, which uses the same V4 interface. The message is identified
        // by msgId and deviceId, with no timestamp.
        MsgServiceInterfaceV4 msgService = new PlatformApiRetrofit<>(MsgServiceInterfaceV4.class).getRxCallService();
        SetPushMsgReadRequestV4 request = new SetPushMsgReadRequestV4(userId, deviceId, msgId);
        // The V4 read call has its own response type, SetPushMsgReadResponseV4, unlike the V3 and
        // v5 read-time call above.
        return new PlatformObservableWrapper<SetPushMsgReadResponseV4, SetPushMsgReadResultV4>(
                msgService.setPushMsgRead(request), request, true) {
        }.get();
    }

}
