/*
 * Places a device into a family area through AddHomeDevice, addressed by family guid, area guid
 * and device id.
 */
package com.velravik.sdk.platform.request.homedevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 把设备加入家庭区域
 */
public class AddHomeDeviceRequest extends V4BaseRequest {
    public Body body = new Body();

    public class Body {
        // 家庭guid
        public String home_guid;
        public String area_guid;
        public String device_id;
    }

    public AddHomeDeviceRequest(int reqId, String homeGuid, String areaGuid, String deviceId) {
        super("AddHomeDevice", reqId);
        body.home_guid = homeGuid;
        body.area_guid = areaGuid;
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Each of the three values must be non-empty; the device id is a plain string with no
        // further format check.
        return !(TextUtils.isEmpty(body.home_guid) || TextUtils.isEmpty(body.area_guid)
                || TextUtils.isEmpty(body.device_id));
    }
}
