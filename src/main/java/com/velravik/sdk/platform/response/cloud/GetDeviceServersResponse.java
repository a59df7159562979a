/*
 * body pairs each device_id with a server string and a port int, one entry per device.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备所在的服务器
 */
public class GetDeviceServersResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String server;
        public int port;
    }
}
