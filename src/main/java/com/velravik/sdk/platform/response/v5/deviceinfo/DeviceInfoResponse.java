/*
 * Holds the base info of several devices as a list of plain entries, one per device, each keyed by
 * device_id.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Base info of each device.
 */
public class DeviceInfoResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String photo_path;
        public String product_mode;
        public String fac_phone;
        public String fac_name;
        public String fac_website;
        public String fac_mallsite;
        public String fac_logopath;
        public String class_code;
        public String sup_netset;
        /**
         * An int, so test it against a number, not as a boolean.
         */
        public int is_media;
        public String mac;
    }
}
