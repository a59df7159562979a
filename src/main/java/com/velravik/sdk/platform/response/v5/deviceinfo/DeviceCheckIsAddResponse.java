/*
 * Holds the reply of a bind check as a list of per-device entries, each a plain data holder with
 * public fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Per device, whether it is bound (is_add 1), its online code, owner and URL.
 */
public class DeviceCheckIsAddResponse extends BaseResponse {
    /**
     * Each entry names its own device_id.
     */
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int is_add;
        public int online;
        public String owner_name;
        public String url;
    }
}
