/*
 * Converts a cloud state response into a list of CloudStateInfo, one per body entry. Each pairs
 * device id and channel with a CloudState looked up from the raw state code.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCloudStateResult extends PlatformApiResult<DeviceGetCloudStateResponse> {
    private List<CloudStateInfo> deviceStateInfos;

    public GetCloudStateResult(DeviceGetCloudStateResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(DeviceGetCloudStateResponse response) {
        List<DeviceGetCloudStateResponse.Body> list = response.body;
        // With a nonzero code or a null body, the list stays null and getCloudStates returns null.
        if (response.getCode() == 0 && list != null) {
            this.deviceStateInfos = new ArrayList();
            for (DeviceGetCloudStateResponse.Body response2 : list) {
                // Order follows the response body.
                this.deviceStateInfos.add(new CloudStateInfo(response2.device_id, response2.chan_no, CloudState.getCloudState(response2.state)));
            }
        }
    }

    public List<CloudStateInfo> getCloudStates() {
        return this.deviceStateInfos;
    }
}
