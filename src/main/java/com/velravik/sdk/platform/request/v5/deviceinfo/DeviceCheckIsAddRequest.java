/*
 * Builds the CheckIsAddOnline command from a device id list plus the updatetime and isurl ints,
 * all copied as given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks, per device, whether it is already bound and whether it is online.
 */
public class DeviceCheckIsAddRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public List<String> device_ids;
        public int updatetime;
        public int isurl;
    }

    public DeviceCheckIsAddRequest(int cmdId, List<String> deviceIds, int updatetime, int isurl) {
        super("CheckIsAddOnline", cmdId);
        this.body.device_ids = deviceIds;
        this.body.updatetime = updatetime;
        this.body.isurl = isurl;
    }

    @Override
    public boolean verifyParameters() {
        // Only a null list fails. An empty list passes, and so does any updatetime or isurl value.
        return body.device_ids != null;
    }
}
