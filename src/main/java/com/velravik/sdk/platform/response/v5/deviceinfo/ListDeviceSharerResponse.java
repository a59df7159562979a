/*
 * Holds one entry per user the account shares with, each carrying that user's details and a list
 * of device ids.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Users the account shares devices with, and the ids of those devices.
 */
public class ListDeviceSharerResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String user_id;
        public String user_name;
        public String like_name;
        public String photo_path;
        public List<String> shared_devices;
    }
}
