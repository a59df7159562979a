package com.velravik.sdk.iotdevice.func.smartswitch.entity;

import java.io.Serializable;

/**
 * 智能开关的产品配置(产品配置 JSON 中键 "60615" 下的内容)
 */
public class SwitchProductConfig implements Serializable {
    /**
     * Stays 0 if the config does not set it.
     */
    public int switch_number;
}
