/*
 * Turns a feature reply listing several devices into one feature entry per device. createBy walks
 * the body list and, for each device, splits its comma-separated feature string into Feature
 * values through getFeatures; getDeviceFeatureInfoList returns the collected entries.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceFeatureInfo;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>返回｛@DeviceFeatureInfo｝</b>设备支持的功能
 */
public class DeviceFeatureResultV3 extends PlatformApiResult<DeviceFeatureResponseV3> {

    private List<DeviceFeatureInfo> infos;

    public DeviceFeatureResultV3(DeviceFeatureResponseV3 baseResponseStringParser) {
        super(baseResponseStringParser);
    }

    /**
     * Each comma-separated piece is parsed as an int and looked up, so "1,3" makes two lookups,
     * with 1 and 3. A null or empty string gives an empty list, and a piece that is not a plain
     * integer, such as " 3" or the empty piece in "1,,3", makes parseInt throw
     * NumberFormatException.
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
    public void createBy(DeviceFeatureResponseV3 response) {
        // Started fresh on every call, so the list is never null afterwards and is empty when the
        // body is null.
        infos = new ArrayList<>();
        List<DeviceFeatureResponseV3.Body> s_infos = response.body;
        if (s_infos != null) {
            for (DeviceFeatureResponseV3.Body info : s_infos) {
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
