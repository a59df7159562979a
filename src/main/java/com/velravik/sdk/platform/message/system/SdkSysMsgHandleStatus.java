/*
 * Names how a system message was handled and decodes its integer code by scanning the values in
 * order; an unknown code, e.g. 4, gives null.
 */
package com.velravik.sdk.platform.message.system;

/**
 * @hide
 * 系统消息处理类型
 */
public enum SdkSysMsgHandleStatus {
  /**
   * 0未处理,1同意,2拒绝,3消息过期
   */
  UNHANDLED(0), AGREED(1), REFUSED(2), TIMEOUT(3);
  private int type;

  private SdkSysMsgHandleStatus(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public static SdkSysMsgHandleStatus status(int type) {
    for (SdkSysMsgHandleStatus standType : SdkSysMsgHandleStatus.values()) {
      if (standType.type == type) {
        return standType;
      }
    }
    return null;
  }
}
