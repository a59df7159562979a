/*
 * Maps the two DNS setting modes to 0 and 1; getDnsType returns null for any other number, such as
 * 2.
 */
package com.velravik.sdk.device.constant;

/**
 * DNS 设置类型
 */
public enum DnsType {
    /**
     * 手动设置
     */
    MANUAL(0x00),
    /**
     * DHCP
     */
    DHCP(0x01);

    private final int num;

    DnsType(int num) {
        this.num = num;
    }

    public int intVal() {
        return num;
    }

    public static DnsType getDnsType(int num) {
        if (num == MANUAL.num) {
            return MANUAL;
        } else if (num == DHCP.num) {
            return DHCP;
        } else {
            return null;
        }
    }
}
