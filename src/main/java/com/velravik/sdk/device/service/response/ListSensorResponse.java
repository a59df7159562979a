/*
 * Read-only array of sensor ids, the same strings the other sensor requests take as sensor_id.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The sensors paired with a hub.
 */
public class ListSensorResponse extends BaseCmdResponse {
    String[] sensor_ids;

    public String[] getSensor_ids() {
        return sensor_ids;
    }
}
