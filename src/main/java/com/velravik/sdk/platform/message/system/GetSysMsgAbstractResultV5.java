/*
 * Turns a system-message summary response into an unread count and an SDK object for the latest
 * message. createBy picks the class by msg_type, 1 for share, 2 to 5 for pay and 8 for cloud
 * expiry, copies the header fields, and lets GetSysMsgListResultV5's static helpers parse the JSON
 * body, matching that class's getSdkSysMsg.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * @hide
 * 获取系统消息摘要返回实体类
 */
public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {
  private SdkBaseSysMsg sdkMsg;
  private int unreadCount;

  public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 response) {
    super(response);
    createBy(response);
  }

  @Override public void createBy(GetSysMsgAbstractResponseV5 response) {
    // unreadCount is read only when last_msg exists, so unread messages with no last_msg still
    // report 0.
    if (response.body != null && response.body.last_msg != null) {
      unreadCount = response.body.unread_count;

      GetSysMsgListResponseV5.Body lastMsg = response.body.last_msg;
      int type = lastMsg.msg_type;
      // Types without a branch, e.g. 6, 7 or 9, leave sdkMsg null while unreadCount is still set.
      if (type == 1) { // SHARE_DEVICE
        SdkShareSysMsg shareMsg = new SdkShareSysMsg();
        shareMsg.msgType = SdkSysMsgType.type(type);
        shareMsg.msgId = lastMsg.msg_id;
        shareMsg.createTime = lastMsg.create_time;
        // Only is_read == 1 counts as read; a status outside 0 to 3 decodes to null.
        shareMsg.hasRead = lastMsg.is_read == 1;
        shareMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
        GetSysMsgListResultV5.addShareMsgBody(shareMsg, lastMsg.msg_body);
        sdkMsg = shareMsg;
      } else if (type == 2 || type == 3 || type == 4 || type == 5){ // SUBSCRIBE_* 订购类消息
        SdkPaySysMsg paySysMsg = new SdkPaySysMsg();
        paySysMsg.msgType = SdkSysMsgType.type(type);
        paySysMsg.msgId = lastMsg.msg_id;
        paySysMsg.createTime = lastMsg.create_time;
        paySysMsg.hasRead = lastMsg.is_read == 1;
        paySysMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
        GetSysMsgListResultV5.addPayMsgBody(paySysMsg,lastMsg.msg_body);
        sdkMsg = paySysMsg;
      }else if (type == 8){ // CLOUD_EXPIRE_REMIND
        SdkCloudExpireSysMsg cloudExpireSysMsg = new SdkCloudExpireSysMsg();
        cloudExpireSysMsg.msgType = SdkSysMsgType.type(type);
        cloudExpireSysMsg.msgId = lastMsg.msg_id;
        cloudExpireSysMsg.createTime = lastMsg.create_time;
        cloudExpireSysMsg.hasRead = lastMsg.is_read == 1;
        cloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
        GetSysMsgListResultV5.addCloudExpireMsgBody(cloudExpireSysMsg , lastMsg.msg_body);
        sdkMsg = cloudExpireSysMsg;
      }
    }

  }

  public SdkBaseSysMsg sysMsgAbstract() {
    return sdkMsg;
  }

  public int unreadCount() {
    return unreadCount;
  }
}
