/*
 * Holds one entry per device pairing device_id with the account's private config text, which is
 * left unparsed.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * The account's private config text of each device.
 */
public class GetPrivateDeviceConfigResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String content;
    }
}
