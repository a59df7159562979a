/*
 * Carries the fields of one device-sharing system message as public values, with the kind of
 * action given by a ShareActionType.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.constant.v3.message.ShareActionType;

/**
 * @hide
 * 设备分享系统消息
 */
public class SdkShareSysMsg extends SdkBaseSysMsg {
  public String deviceId;
  public String deviceName;
  public String senderId;
  public String senderName;
  public String receiverName;
  /** 分享操作类型 */
  public ShareActionType shareType;
}
