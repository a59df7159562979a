/*
 * Converts a sleep-status response into a list of device ids, each paired with an OnlineType
 * decoded from that entry's online value.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSleepStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class GetSleepStatusResult extends PlatformApiResult<GetSleepStatusResponse> {
    private List<DeviceOnlineInfo> onlineInfos;

    public GetSleepStatusResult(GetSleepStatusResponse response) {
        super(response);
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing result object.
     */
    public class DeviceOnlineInfo {
        public String device_id;
        public OnlineType onlineType;
    }

    {
        // Set in an instance initializer, so the list already exists, empty, before createBy runs,
        // and getOnlineInfos never returns null.
        onlineInfos = new ArrayList<>();
    }

    @Override
    public void createBy(GetSleepStatusResponse response) {
        List<GetSleepStatusResponse.Body> tmpList = response.body;
        // A null body leaves the list empty.
        if (tmpList == null) {
            return;
        }
        // Entries are appended in response order; because the list is never cleared, calling
        // createBy twice adds every entry twice.
        for (GetSleepStatusResponse.Body serverBody : tmpList) {
            DeviceOnlineInfo d = new DeviceOnlineInfo();
            d.device_id = serverBody.device_id;
            d.onlineType = OnlineType.getOnlineType(serverBody.online);
            onlineInfos.add(d);
        }
    }

    public List<DeviceOnlineInfo> getOnlineInfos() {
        return onlineInfos;
    }
}
