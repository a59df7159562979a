/*
 * Builds SetLocation from a mode code and the two coordinate strings, all stored in body
 * unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Saves the account's location; the coordinates are sent as the strings given.
 */
public class SetLocationRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public int mode;
        public String lat;
        public String lng;
    }

    public SetLocationRequest(int cmdId, int mode, String lat, String lng) {
        super("SetLocation", cmdId);
        this.body.mode = mode;
        this.body.lat = lat;
        this.body.lng = lng;
    }

    @Override
    public boolean verifyParameters() {
        // Always true: mode, lat and lng are never checked, so null coordinates or any mode value
        // pass.
        return true;
    }
}
