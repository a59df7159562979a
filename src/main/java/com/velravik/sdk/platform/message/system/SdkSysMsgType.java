/*
 * Names system message kinds by integer code; type() scans the values in order and returns the
 * matching constant, or null for any code outside 1 to 9.
 */
package com.velravik.sdk.platform.message.system;

/**
 * @hide
 * 系统消息类型
 */
public enum SdkSysMsgType {
  /**
   * 1:分享设备 2:服务订购成功 3:服务取消成功 4:服务欠费 5:服务续费成功 6:门锁状态变化 7:门锁添加User 8:云服务即将过期
   * 9:异地登录
   */
  SHARE_DEVICE(1), SUBSCRIBE_PAY_SUCCESS(2), SUBSCRIBE_CANCEL_SUCCESS(3), SUBSCRIBE_ARREARS(4), SUBSCRIBE_CHARGE_SUCCESS(
      5), LOCK_STATE_CHANGE(6), LOCK_ADD_USER(7), CLOUD_EXPIRE_REMIND(8), STRANGE_LOGIN(9);
  private int code;

  private SdkSysMsgType(int type) {
    this.code = type;
  }

  public static SdkSysMsgType type(int type) {

    for (SdkSysMsgType standType : SdkSysMsgType.values()) {
      if (standType.code == type) {
        return standType;
      }
    }

    return null;
  }
}
