/*
 * Maps platform account kinds to integer codes and back; the codes skip 8, and getAccoutType tests
 * them in a fixed chain.
 */
package com.velravik.sdk.platform.entity.v5;

/**
 * @hide
 * 平台账户类型
 */
public enum  AccountType {
  /**
   * 1.QQ
   * 2.微信
   * 3.微博
   * 4.google账户
   * 5.facebook账户
   * 6.twitter账户
   * 7.华为账户
   * 9.联想账户
   */
  QQ(1),
  WEIXIN(2),
  WEIBO(3),
  GOOGLE(4),
  FACEBOOK(5),
  TWITTER(6),
  HUAWEI(7),
  LENOVO(9);

  private int type;

  AccountType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  /**
   * Codes 1 to 6 and 9 match their constants; 7 and every other code, e.g. 0 or 8, fall through to
   * HUAWEI.
   */
  public static AccountType getAccoutType(int type) {
    return QQ.type == type ? AccountType.QQ : WEIXIN.type == type ? AccountType.WEIXIN
        : WEIBO.type  == type ? AccountType.WEIBO : GOOGLE.type == type ? AccountType.GOOGLE
        : FACEBOOK.type == type ?AccountType.FACEBOOK :TWITTER.type == type ? AccountType.TWITTER
        : LENOVO.type == type ? AccountType.LENOVO
        : AccountType.HUAWEI;
  }
}
