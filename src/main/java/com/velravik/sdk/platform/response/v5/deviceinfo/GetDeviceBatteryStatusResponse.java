/*
 * Holds the last battery report of each device as a list of plain entries keyed by device_id.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Last battery report of each device; update_time in milliseconds.
 */
public class GetDeviceBatteryStatusResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int battery_status;
        public int battery_size;
        public int battery_free;
        public int standby_power;
        public int work_power;
        /**
         * A long, since a time in milliseconds overflows an int.
         */
        public long update_time;
    }
}
