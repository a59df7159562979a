/*
 * Lists the sub-devices attached to one infrared hub through ListInfraredSubDevices; the hub id
 * must be non-empty.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 列出红外网关下的子设备
 */
public class InfraredHubListDevicesRequest extends V5BaseRequest {

    public Body body = new Body();

    public InfraredHubListDevicesRequest(int requestId, String hubDeviceId) {
        super("ListInfraredSubDevices", requestId);
        body.hub_id = hubDeviceId;
    }

    @Override
    public boolean verifyParameters() {
        // There is no other input, so this single check decides validity.
        return !TextUtils.isEmpty(body.hub_id);
    }

    public static class Body {
        public String hub_id;
    }
}
