/*
 * Turns a feature reply listing several devices into one feature entry per device. createBy goes
 * through the body list and, for each device, splits its comma-separated feature string into
 * Feature values through getFeatures; getDeviceFeatureInfoList returns the collected entries.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceFeatureInfo;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>返回｛@DeviceFeatureInfo｝</b>设备支持的功能
 */
public class DeviceFeatureResultV4 extends PlatformApiResult<DeviceFeatureResponseV4> {

    private List<DeviceFeatureInfo> infos;

    public DeviceFeatureResultV4(DeviceFeatureResponseV4 baseResponseStringParser) {
        super(baseResponseStringParser);
    }

    /**
     * Splits on commas and parses each piece as an int before the lookup, so "2,5" looks up 2 then
     * 5. Null or empty input gives an empty list, while a non-numeric or empty piece, as in
     * "2,,5", makes parseInt throw NumberFormatException.
     */
    private List<Feature> getFeatures(String feature) {
        List<Feature> featureList = new ArrayList<Feature>();
        if (!TextUtils.isEmpty(feature)) {
            String[] featureStrs = feature.split(",");
            for (String featureStr : featureStrs) {
                featureList.add(Feature.getFeature(Integer.parseInt(featureStr)));
            }
        }
        return featureList;
    }

    @Override
    public void createBy(DeviceFeatureResponseV4 response) {
        // A fresh list on each call means the getter sees only this reply's devices, and an empty
        // list when the body is null.
        infos = new ArrayList<>();
        List<DeviceFeatureResponseV4.Body> s_infos = response.body;
        if (s_infos != null) {
            for (DeviceFeatureResponseV4.Body info : s_infos) {
                DeviceFeatureInfo deviceFeatureInfo = new DeviceFeatureInfo();
                deviceFeatureInfo.setDeviceId(info.device_id);
                deviceFeatureInfo.setFeatures(getFeatures(info.device_feature));
                infos.add(deviceFeatureInfo);
            }
        }
    }

    public List<DeviceFeatureInfo> getDeviceFeatureInfoList() {
        return infos;
    }
}
