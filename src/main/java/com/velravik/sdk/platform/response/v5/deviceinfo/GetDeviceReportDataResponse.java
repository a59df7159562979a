/*
 * Holds report data as a list per device, and each device entry holds a list of Data entries keyed
 * by cmd_id.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Data the devices reported, per device and command id. Each Data holds the values of one kind
 * or more; byte data comes as Base64 text.
 */
public class GetDeviceReportDataResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public List<Data> device_data;

        /**
         * Each list holds values of one type, and a kind the reply leaves out stays null, so check
         * a list before reading it.
         */
        public static class Data {
            public String cmd_id;
            public List<String> data_byte;
            public List<Double> data_double;
            public List<Long> data_int32;
            public List<String> data_string;
        }
    }
}
