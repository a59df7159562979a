package com.velravik.sdk.platform.message.system;

import java.io.Serializable;

/**
 * @hide
 * 系统消息基类（由系统消息列表、摘要及推送填充，经Intent以Serializable传递）
 */
public class SdkBaseSysMsg implements Serializable {
  /** 消息类型 */
  public SdkSysMsgType msgType;
  /** 消息id */
  public String msgId;
  /** 消息创建时间 */
  public long createTime;
  /** 是否已读 */
  public boolean hasRead;
  /** 处理状态 */
  public SdkSysMsgHandleStatus status;
}
