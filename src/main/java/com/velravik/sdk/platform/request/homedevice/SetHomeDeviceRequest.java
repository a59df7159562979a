/*
 * Moves a device to another area of the same family through SetHomeDevice, with area_guid naming
 * the area the device moves to.
 */
package com.velravik.sdk.platform.request.homedevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 把设备移到家庭中的另一个区域
 */
public class SetHomeDeviceRequest extends V4BaseRequest {
    public Body body = new Body();

    public class Body {
        // 家庭guid
        public String home_guid;
        public String area_guid;
        public String device_id;
    }

    public SetHomeDeviceRequest(int reqId, String homeGuid, String areaGuid, String deviceId) {
        super("SetHomeDevice", reqId);
        body.home_guid = homeGuid;
        body.area_guid = areaGuid;
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // All three identifiers are required; the request carries only the family, the area and
        // the device, with no source area.
        return !(TextUtils.isEmpty(body.home_guid) || TextUtils.isEmpty(body.area_guid)
                || TextUtils.isEmpty(body.device_id));
    }
}
