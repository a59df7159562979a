/*
 * Holds a list of entries, one per device, each pairing device_id with its config text left
 * unparsed.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Config text of each device.
 */
public class GetDeviceConfigResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String content;
    }
}
