package com.velravik.sdk.iotdevice.func.smartlock.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 智能门锁的产品配置(产品配置 JSON 中键 "60619" 下的内容)
 */
public class SmartLockConfig implements Serializable {
    /**
     * 硬件特性，第一项为 1 表示密码锁
     */
    public List<Integer> hw_feature;
}
