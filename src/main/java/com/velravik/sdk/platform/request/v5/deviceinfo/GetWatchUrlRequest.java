/*
 * Builds GetWatchUrl for one device and a watch type code, both stored in body unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the pull URL of a device's live stream of the given watch type.
 */
public class GetWatchUrlRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public int watch_type;
    }

    public GetWatchUrlRequest(int cmdId, String deviceId, int watchType) {
        super("GetWatchUrl", cmdId);
        this.body.device_id = deviceId;
        this.body.watch_type = watchType;
    }

    @Override
    public boolean verifyParameters() {
        // device_id must be non-null and non-empty. watch_type is not tested, so 0 or a negative
        // code passes.
        return !TextUtils.isEmpty(body.device_id);
    }
}
