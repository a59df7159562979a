/*
 * Parses a device feature response into one DeviceFeatureInfo per device. Each comma-separated
 * list of numeric ids becomes a list of Feature values. The constructor calls createBy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceFeatureInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceFeatureResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceFeatureResult extends PlatformApiResult<GetDeviceFeatureResponse> {
    public GetDeviceFeatureResult(GetDeviceFeatureResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    private List<DeviceFeatureInfo> infos;

    /**
     * For example, "3,7" gives [Feature.getFeature(3), Feature.getFeature(7)], while null or an
     * empty string gives an empty list.
     */
    private List<Feature> getFeatures(String featureString) {
        List<Feature> features = new ArrayList<>();
        if (!TextUtils.isEmpty(featureString)) {
            String[] featureIdStrs = featureString.split(",");
            for (String featureId : featureIdStrs) {
                // Integer.parseInt throws NumberFormatException on any piece that is not a plain
                // integer, such as " 7" from "3, 7", and that aborts the whole createBy call.
                features.add(Feature.getFeature(Integer.parseInt(featureId)));
            }
        }
        return features;
    }

    @Override
    public void createBy(GetDeviceFeatureResponse baseResponse) {
        // A new list is made on each call and is left empty when the body is null.
        infos = new ArrayList<>();
        List<GetDeviceFeatureResponse.Body> bodyList = baseResponse.body;
        if (null != bodyList) {
            for (GetDeviceFeatureResponse.Body body : bodyList) {
                DeviceFeatureInfo info = new DeviceFeatureInfo();
                info.setDeviceId(body.device_id);
                info.setFeatures(getFeatures(body.device_feature));
                infos.add(info);
            }
        }
    }

    public List<DeviceFeatureInfo> getInfos() {
        return infos;
    }
}
