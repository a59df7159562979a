/*
 * Converts a push duration response, a list of per-device entries, into DevPushDuration objects
 * that pair each device id with its push duration, kept in list order.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPushDurationResult extends PlatformApiResult<GetPushDurationResponse> {


    /**
     * The constructor calls createBy, so devPushDurations is filled from the response.
     */
    public GetPushDurationResult(GetPushDurationResponse algorithmInfoResponse) {
        super(algorithmInfoResponse);
        createBy(algorithmInfoResponse);
    }

    List<DevPushDuration> devPushDurations;

    @Override
    public void createBy(GetPushDurationResponse response) {
        // A new list is made on every call. After construction the getter returns an empty list
        // rather than null when the body list is null, and a repeated call replaces earlier
        // entries.
        devPushDurations = new ArrayList<>();
        List<GetPushDurationResponse.Body> bodyList = response.body;
        if(bodyList!=null){
            for (GetPushDurationResponse.Body body :
                bodyList) {
                DevPushDuration pushDuration = new DevPushDuration();
                pushDuration.setDevId(body.device_id);
                pushDuration.setPushDuration(body.push_duration);
                devPushDurations.add(pushDuration);
            }

        }
    }



    public List<DevPushDuration> getDevPushDurations() {
        return devPushDurations;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing result, and code outside
     * must create it through one.
     */
    public class DevPushDuration {
        private String devId;
        private int pushDuration;

        public DevPushDuration() {
        }

        public String getDevId() {
            return devId;
        }

        public int getPushDuration() {
            return pushDuration;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setPushDuration(int pushDuration) {
            this.pushDuration = pushDuration;
        }
    }
}
