/*
 * Pairs a device id with two configuration strings and its product types. The configuration
 * strings are kept as raw text; nothing here parses or validates them, so malformed content only
 * shows up wherever a reader parses it.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.ProductType;

import java.io.Serializable;
import java.util.List;

/**
 * IoT设备的命令配置: 设备配置与产品配置(JSON)
 */
public class DeviceCmdInfo implements Serializable {

    private String deviceId;
    private String deviceConfig;
    private String productConfig;
    /**
     * Stored by reference and null until set, so callers should check it before iterating.
     */
    private List<ProductType> productTypes;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceConfig() {
        return deviceConfig;
    }

    public void setDeviceConfig(String deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }
}
