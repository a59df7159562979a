/*
 * Converts a page of system-message records into SDK message objects. createBy walks the body list
 * and passes each record to getSdkSysMsg, which picks the message class by msg_type, copies the
 * shared header fields and hands msg_body to a type-specific add*Body helper. The helpers are
 * public and static, so GetSysMsgAbstractResultV5 reuses them for the latest message. Records
 * whose type has no branch are dropped, so the list can be shorter than the page.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5.CloudExpireMsgBody;
import com.velravik.sdk.utils.Json;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 * 分页获取系统消息返回实体类
 */
public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {
  private List<SdkBaseSysMsg> systemMsgs;

  public GetSysMsgListResultV5(GetSysMsgListResponseV5 response) {
    super(response);
    createBy(response);
  }

  /**
   * msg_body must be a JSON string holding encoded JSON: getAsString unwraps it and the text is
   * parsed again into ShareMsgBody. A null msg_body throws NullPointerException; a null parse
   * result leaves only the body fields unset.
   */
  public static void addShareMsgBody(SdkShareSysMsg shareMsg, JsonElement body_json_string) {
    GetSysMsgListResponseV5.ShareMsgBody body =
        Json.get().toObject(body_json_string.getAsString(), GetSysMsgListResponseV5.ShareMsgBody.class);
    if (body != null) {
      shareMsg.deviceId = body.device_id;
      shareMsg.deviceName = body.device_name;
      shareMsg.senderId = body.sender_id;
      shareMsg.senderName = body.sender_name;
      shareMsg.receiverName = body.receiver_name;
      shareMsg.shareType = ShareActionType.type(body.action);
    }
  }

  /**
   * Same two-step parse into PayMsgBody; plan_name becomes serviceName and the trial fields become
   * trailTimeSize and trailTimeUnit.
   */
  public static void addPayMsgBody(SdkPaySysMsg paySysMsg, JsonElement body_json_string) {
    GetSysMsgListResponseV5.PayMsgBody body =
        Json.get().toObject(body_json_string.getAsString(), GetSysMsgListResponseV5.PayMsgBody.class);
    if (body != null) {
      paySysMsg.serviceName = body.plan_name;
      paySysMsg.deviceName = body.device_name;
      paySysMsg.trailTimeSize = body.trial_duration;
      paySysMsg.trailTimeUnit = body.trial_duration_unit;
      paySysMsg.payDay = body.pay_day;
      paySysMsg.cardNumber = body.card_number;
      paySysMsg.money = body.money;
      paySysMsg.payMethod = body.pay_method;
    }
  }

  public static void addCloudExpireMsgBody(SdkCloudExpireSysMsg cloudExpireMsg,
      JsonElement body_json_string) {
    CloudExpireMsgBody body =
        Json.get().toObject(body_json_string.getAsString(), CloudExpireMsgBody.class);
    if (body != null) {
      cloudExpireMsg.trial_duration = body.trial_duration;
      cloudExpireMsg.plan_name = body.plan_name;
      cloudExpireMsg.device_name = body.device_name;
    }
  }

  /**
   * Returns null for a null record or a type without a branch. Types 2 to 5 share one class and
   * differ only in msgType; e.g. msg_type 3, is_read 1, status 2 gives an SdkPaySysMsg with
   * SUBSCRIBE_CANCEL_SUCCESS, hasRead true and REFUSED.
   */
  public static SdkBaseSysMsg getSdkSysMsg(GetSysMsgListResponseV5.Body body) {
    if (body != null) {
      int type = body.msg_type;
      if (type == 1) { // SHARE_DEVICE
        SdkShareSysMsg shareMsg = new SdkShareSysMsg();
        shareMsg.msgType = SdkSysMsgType.type(type);
        shareMsg.msgId = body.msg_id;
        shareMsg.createTime = body.create_time;
        shareMsg.hasRead = body.is_read == 1;
        shareMsg.status = SdkSysMsgHandleStatus.status(body.status);
        addShareMsgBody(shareMsg, body.msg_body);
        return shareMsg;
      } else if (type == 2 || type == 3 || type == 4 || type == 5) { // SUBSCRIBE_* 订购类消息
        SdkPaySysMsg paySysMsg = new SdkPaySysMsg();
        paySysMsg.msgType = SdkSysMsgType.type(type);
        paySysMsg.msgId = body.msg_id;
        paySysMsg.createTime = body.create_time;
        paySysMsg.hasRead = body.is_read == 1;
        paySysMsg.status = SdkSysMsgHandleStatus.status(body.status);
        addPayMsgBody(paySysMsg, body.msg_body);
        return paySysMsg;
      } else if (type == 8) { // CLOUD_EXPIRE_REMIND
        SdkCloudExpireSysMsg cloudExpireSysMsg = new SdkCloudExpireSysMsg();
        cloudExpireSysMsg.msgType = SdkSysMsgType.type(type);
        cloudExpireSysMsg.msgId = body.msg_id;
        cloudExpireSysMsg.createTime = body.create_time;
        cloudExpireSysMsg.hasRead = body.is_read == 1;
        cloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(body.status);
        addCloudExpireMsgBody(cloudExpireSysMsg, body.msg_body);
        return cloudExpireSysMsg;
      }
    }
    return null;
  }

  /**
   * With no body, systemMsgs stays null and messages() returns null; an empty body list gives an
   * empty list.
   */
  @Override public void createBy(GetSysMsgListResponseV5 response) {
    if (response.body != null) {
      final List<GetSysMsgListResponseV5.Body> body = response.body;
      systemMsgs = new ArrayList<>();
      for (GetSysMsgListResponseV5.Body body1 : body) {
        SdkBaseSysMsg sysMsg = getSdkSysMsg(body1);
        // Skipping nulls keeps unmapped types out, so the list never holds null entries.
        if (sysMsg != null) {
          systemMsgs.add(sysMsg);
        }
      }
    }
  }

  public List<SdkBaseSysMsg> messages() {
    return systemMsgs;
  }
}
