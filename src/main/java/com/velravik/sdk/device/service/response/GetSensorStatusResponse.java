/*
 * Read-only holder of one SensorStatus; GetSensorStatus maps GetSensorStatusRequest to this type.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.SensorStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Status of one sensor.
 */
public class GetSensorStatusResponse extends BaseCmdResponse {
    SensorStatus status;

    public SensorStatus getStatus() {
        return status;
    }
}
