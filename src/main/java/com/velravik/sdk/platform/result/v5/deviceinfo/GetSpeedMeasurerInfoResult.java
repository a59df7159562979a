/*
 * Holds the device id and the upstream and downstream URLs taken from a speed-measurer response;
 * the constructor runs createBy, so the fields are set once construction finishes.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;

public class GetSpeedMeasurerInfoResult extends PlatformApiResult<GetSpeedMeasurerInfoResponse> {

    private String deviceId;

    private String upstreamUrl;

    private String downstreamUrl;


    public GetSpeedMeasurerInfoResult(GetSpeedMeasurerInfoResponse response) {
        super(response);
        createBy(response);
    }


    @Override
    public void createBy(GetSpeedMeasurerInfoResponse response) {
        // Only the first body entry is read, and any further entries are ignored; a null or empty
        // body leaves all three fields null.
        if (response.body != null && response.body.size() > 0) {
            GetSpeedMeasurerInfoResponse.SpeedMeasurerInfo infoResult = response.body.get(0);
            deviceId = infoResult.device_id;
            upstreamUrl = infoResult.upstream_url;
            downstreamUrl = infoResult.downstream_url;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownstreamUrl() {
        return downstreamUrl;
    }

    public String getUpstreamUrl() {
        return upstreamUrl;
    }
}
