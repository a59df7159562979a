/*
 * Builds the ListSubDevice command, whose name differs from the class name, carrying only the
 * parent device id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the sub devices attached to a parent (hub) device.
 */
public class SubDeviceListRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String parent_dev_id;
    }

    public SubDeviceListRequest(int cmdId, String parentDevId) {
        super("ListSubDevice", cmdId);
        this.body.parent_dev_id = parentDevId;
    }

    @Override
    public boolean verifyParameters() {
        // Fails when parent_dev_id is null or ""; no other check is made.
        return !TextUtils.isEmpty(body.parent_dev_id);
    }
}
