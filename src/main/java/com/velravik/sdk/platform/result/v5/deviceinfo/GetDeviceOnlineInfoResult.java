/*
 * Turns each body entry into a DeviceOnlineInfo holding the device id and the online type mapped
 * from the raw online value, in the server's order.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The online state of each device.
 */
public class GetDeviceOnlineInfoResult extends PlatformApiResult<GetDeviceOnlineInfoResponse> {

    /**
     * Fields are package-private and set by createBy; callers read them only through the getters.
     */
    public static class DeviceOnlineInfo {
        String deviceId;
        OnlineType onlineType;

        public String getDeviceId() {
            return deviceId;
        }

        public OnlineType getOnlineType() {
            return onlineType;
        }
    }

    private List<DeviceOnlineInfo> onlineInfos;

    public GetDeviceOnlineInfoResult(GetDeviceOnlineInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceOnlineInfoResponse response) {
        // Created before the body check, so getOnlineInfos returns an empty list, never null,
        // without a body.
        onlineInfos = new ArrayList<>();
        if (response.body != null) {
            for (GetDeviceOnlineInfoResponse.Body body : response.body) {
                DeviceOnlineInfo info = new DeviceOnlineInfo();
                info.deviceId = body.device_id;
                // OnlineType.getOnlineType turns the raw value into the enum once, here, so
                // readers never handle the number.
                info.onlineType = OnlineType.getOnlineType(body.online);
                onlineInfos.add(info);
            }
        }
    }

    public List<DeviceOnlineInfo> getOnlineInfos() {
        return onlineInfos;
    }
}
