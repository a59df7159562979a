/*
 * Holds one entry per device, with its sleep state carried in the int online field.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Online (sleep) code of each device.
 */
public class GetSleepStatusResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int online;
    }
}
