/*
 * Changes the alias of an infrared sub-device under a hub through EditInfraredSubDevice; the alias
 * is sent as like_name.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 修改红外子设备的别名
 */
public class EditInfraredDeviceRequest extends V5BaseRequest {

    public Body body = new Body();

    public EditInfraredDeviceRequest(int requestId, String hubDeviceId, String subDeviceId, String subDeviceAlias) {
        super("EditInfraredSubDevice", requestId);
        body.hub_id = hubDeviceId;
        body.sub_device_id = subDeviceId;
        body.like_name = subDeviceAlias;
    }

    @Override
    public boolean verifyParameters() {
        // Only the hub id and the sub-device id are checked, so a null or empty alias still passes
        // verification.
        return !TextUtils.isEmpty(body.hub_id) && !TextUtils.isEmpty(body.sub_device_id);
    }

    public static class Body {
        public String hub_id;
        public String sub_device_id;
        public String like_name;
    }
}
