/*
 * Ties a device id to the list of Feature values it supports. The list is kept by reference and is
 * null, not empty, until set, so check it before looping.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.Feature;

import java.io.Serializable;
import java.util.List;

/**
 * 设备支持的功能
 */
public class DeviceFeatureInfo implements Serializable {

    private String deviceId;
    private List<Feature> features;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
}
