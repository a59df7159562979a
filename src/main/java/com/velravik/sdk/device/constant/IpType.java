/*
 * Maps the two IP setting modes to 0 and 1; getIpType returns null for any other number, for
 * example -1.
 */
package com.velravik.sdk.device.constant;

/**
 * IP 设置类型
 */
public enum IpType {
    /**
     * 手动设置
     */
    MANUAL(0),
    /**
     * DHCP
     */
    DHCP(1);

    private final int num;

    IpType(int num) {
    this.num = num;
  }

  public int intVal() {
    return num;
  }

  public static IpType getIpType(int num) {
      if (num == MANUAL.num) {
          return MANUAL;
      } else if (num == DHCP.num) {
          return DHCP;
      } else {
          return null;
      }
  }
}
