/*
 * Sends the list itself as body rather than a wrapper object. The caller's list is stored by
 * reference, so later changes to it show in the request.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Sets the sleep state of several devices at once, one Body per device; online holds the
 * OnlineType code wanted (for example 4 for SLEEP, 1 for ONLINE).
 */
public class SetSleepStatusRequest extends V5BaseRequest {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int online;
    }

    public SetSleepStatusRequest(int cmdId, List<Body> bodies) {
        super("SetSleepStatus", cmdId);
        this.body = bodies;
    }

    @Override
    public boolean verifyParameters() {
        // A null list fails, but an empty one passes; entries with a null device_id or any online
        // value are not checked.
        return body != null;
    }
}
