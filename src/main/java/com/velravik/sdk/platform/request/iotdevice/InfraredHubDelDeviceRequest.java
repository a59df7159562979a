/*
 * Deletes a sub-device from an infrared hub through DeleteInfraredSubDevice, using the same three
 * fields as the add request.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 删除红外网关下的子设备
 */
public class InfraredHubDelDeviceRequest extends V5BaseRequest {

    public Body body = new Body();

    public InfraredHubDelDeviceRequest(int requestId, String hubDeviceId, String subDeviceId, String subDeviceProduct) {
        super("DeleteInfraredSubDevice", requestId);
        body.hub_id = hubDeviceId;
        body.sub_device_id = subDeviceId;
        body.class_code = subDeviceProduct;
    }

    @Override
    public boolean verifyParameters() {
        // Verification ignores class_code, so a null product still passes; only a null or empty
        // hub id or sub-device id causes a failure.
        return !TextUtils.isEmpty(body.hub_id) && !TextUtils.isEmpty(body.sub_device_id);
    }

    public static class Body {
        public String hub_id;
        public String sub_device_id;
        public String class_code;
    }
}
