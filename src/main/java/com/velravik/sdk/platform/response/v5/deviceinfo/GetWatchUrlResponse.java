/*
 * Holds one entry per live stream type, pairing the int watch_type with the URL to pull from.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Pull URL of each live stream type of the device.
 */
public class GetWatchUrlResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public int watch_type;
        public String pull_url;
    }
}
