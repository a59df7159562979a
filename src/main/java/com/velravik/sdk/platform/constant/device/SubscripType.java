/*
 * Gives the integer sent when adding a device: 0 for no subscription, 1 to subscribe.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 添加设备时的订阅方式: 不订阅或订阅设备消息推送
 */
public enum SubscripType {
    NOT_SUBSCRIBE(0),
    SUBSCRIBE(1);

    private int value;

    SubscripType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
