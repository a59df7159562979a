/*
 * Adds a sub-device to an infrared hub through AddInfraredSubDevice, sending the product type as
 * class_code.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 向红外网关添加子设备
 */
public class InfraredHubAddDeviceRequest extends V5BaseRequest {

    public Body body = new Body();

    public InfraredHubAddDeviceRequest(int requestId, String hubDeviceId, String subDeviceId, String productType) {
        super("AddInfraredSubDevice", requestId);
        body.hub_id = hubDeviceId;
        body.sub_device_id = subDeviceId;
        body.class_code = productType;
    }

    @Override
    public boolean verifyParameters() {
        // Hub id and sub-device id must be non-empty; class_code is not checked, so a null product
        // type still passes.
        return !TextUtils.isEmpty(body.hub_id) && !TextUtils.isEmpty(body.sub_device_id);
    }

    public static class Body {
        public String hub_id;
        public String sub_device_id;
        public String class_code;
    }
}
