package com.velravik.sdk.iotdevice.func.smartsocket.entity;

import java.io.Serializable;

/**
 * 智能插座的产品配置(产品配置 JSON 中键 "60609" 下的内容)
 */
public class SocketProductConfig implements Serializable {
    /**
     * Like the other fields, this stays 0 or null if the config does not set it.
     */
    public int jackNum;
    public int usbNum;
    public String jackNamePrefix;
    public String usbNamePrefix;
}
