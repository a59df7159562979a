/*
 * Entry point for the system-message calls: fetching the summary, fetching a page, marking
 * messages read and deleting them. Every method follows the same steps: build a new
 * MessageInterface through PlatformApiRetrofit, build the request with the caller's client
 * sequence number, start the matching interface call, and wrap the returned Observable in a
 * PlatformObservableWrapper that yields the typed result. One shared instance is handed out by
 * getService.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;

import java.util.List;

import rx.Observable;

/**
 * @hide
 * 系统消息服务
 */
public class SystemMessageService extends ModuleService {

  private SystemMessageService() {

  }

  private static SystemMessageService messageService;

  /**
   * Creates the instance on the first call and returns that same object afterwards; the private
   * constructor leaves this as the only way to get one.
   */
  public static SystemMessageService getService() {
    if (messageService == null) {
      messageService = new SystemMessageService();
    }
    return messageService;
  }

  /**
   * 获取系统消息摘要
   */
  public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int mClientSeq) {
    // A new interface proxy is built on each call rather than kept in the shared instance.
    MessageInterface paymentInterface = new PlatformApiRetrofit<>(
        MessageInterface.class).getRxCallService();

    GetSysMsgAbstractRequestV5 request = new GetSysMsgAbstractRequestV5(mClientSeq);

    Observable<GetSysMsgAbstractResponseV5> observable =
        paymentInterface.getSysMsgAbstractV5(request);

    // The trailing {} makes an anonymous subclass, which keeps both type arguments in its class
    // signature; the other three methods use the same form.
    return new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>(
        observable, request, true) {
    }.get();
  }

  /**
   * 按需拉取系统消息列表
   * @param mClientSeq 客户端序列号
   * @param timeStamp 时间戳
   * @param count 条数
   */
  public Observable<GetSysMsgListResultV5> getSysMsgListV5(int mClientSeq, long timeStamp, int count) {
    MessageInterface paymentInterface = new PlatformApiRetrofit<>(
        MessageInterface.class).getRxCallService();

    // timeStamp and count go into the request unchanged; nothing here checks them.
    GetSysMsgListRequestV5 request = new GetSysMsgListRequestV5(mClientSeq, timeStamp,count);

    Observable<GetSysMsgListResponseV5> observable =
        paymentInterface.getSysMsgListV5(request);

    return new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(
        observable, request, true) {
    }.get();
  }

  /**
   * 设置已读消息
   */
  public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int mClientSeq, String lastMsgId) {
    MessageInterface paymentInterface = new PlatformApiRetrofit<>(
        MessageInterface.class).getRxCallService();

    // lastMsgId is passed unchanged; the request carries one id, not a list.
    SetSysMsgReadRequestV5 request = new SetSysMsgReadRequestV5(mClientSeq, lastMsgId);

    Observable<SetSysMsgReadResponseV5> observable =
        paymentInterface.setSysMsgReadV5(request);

    return new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(
        observable, request, true) {
    }.get();
  }

  /**
   * 删除系统消息
   */
  public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int mClientSeq, boolean isClearAll, List<String> msgIds) {
    MessageInterface paymentInterface = new PlatformApiRetrofit<>(
        MessageInterface.class).getRxCallService();

    // The request turns isClearAll into 1 or 0, and msgIds is sent as given even when clearing
    // all.
    DeleteSystemMsgRequestV5 request = new DeleteSystemMsgRequestV5(mClientSeq,isClearAll, msgIds);

    Observable<DeleteSystemMsgResponseV5> observable =
        paymentInterface.deleteSysMsgV5(request);

    return new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>(
        observable, request, true) {
    }.get();
  }
}
