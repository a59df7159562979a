/*
 * body lists one entry per device channel, keyed by device_id together with chan_no, and gives the
 * state as an int.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备通道的云存储开通状态
 */
public class DeviceGetCloudStateResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int chan_no;
        public int state;
    }
}
