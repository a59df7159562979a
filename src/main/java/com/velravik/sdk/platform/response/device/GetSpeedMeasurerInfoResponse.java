/*
 * Holds, per device, the upstream and downstream addresses of the speed test service, in a body
 * list of SpeedMeasurerInfo entries.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备测速服务地址的返回
 */
public class GetSpeedMeasurerInfoResponse extends BaseResponse {

    public List<SpeedMeasurerInfo> body;

    public static class SpeedMeasurerInfo {
        public String device_id;
        public String upstream_url;
        public String downstream_url;
    }
}
