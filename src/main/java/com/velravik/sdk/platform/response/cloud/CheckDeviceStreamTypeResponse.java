/*
 * body is a list with one entry per device, pairing device_id with the int is_stream.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 查询设备云录像的存储方式(文件/流)
 */
public class CheckDeviceStreamTypeResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int is_stream;
    }
}
