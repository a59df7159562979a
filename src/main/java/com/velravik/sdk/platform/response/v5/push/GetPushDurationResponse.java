/*
 * Holds one entry per device with its push duration in seconds as an int, so a value of 60 means
 * one minute.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 各设备的信息推送时长
 */
public class GetPushDurationResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        // 秒，见PushDuration
        public int push_duration;
    }
}
