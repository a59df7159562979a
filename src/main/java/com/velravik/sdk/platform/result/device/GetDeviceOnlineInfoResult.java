/*
 * Converts each entry of a GetDeviceOnlineInfoResponse body into a DeviceOnlineInfo during
 * construction, in entry order. The raw online value is mapped through OnlineType.getOnlineType.
 * The device id and offline time are copied unchanged.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的在线信息
 */
public class GetDeviceOnlineInfoResult extends PlatformApiResult<GetDeviceOnlineInfoResponse> {

    private List<DeviceOnlineInfo> onlineInfos;

    public GetDeviceOnlineInfoResult(GetDeviceOnlineInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceOnlineInfoResponse response) {
        // Starts from an empty list, so a missing body yields zero entries instead of null.
        onlineInfos = new ArrayList<>();
        if (response.body != null) {
            for (GetDeviceOnlineInfoResponse.Body body : response.body) {
                DeviceOnlineInfo info = new DeviceOnlineInfo();
                info.deviceId = body.device_id;
                // Only the OnlineType form of the value is kept; the raw number is not stored
                // anywhere.
                info.onlineType = OnlineType.getOnlineType(body.online);
                info.offlineTime = body.offline_time;
                onlineInfos.add(info);
            }
        }
    }

    public List<DeviceOnlineInfo> getOnlineInfos() {
        return onlineInfos;
    }

    /**
     * 一个设备的在线信息
     */
    public static class DeviceOnlineInfo {
        /**
         * These fields are written only by the outer createBy, since DeviceOnlineInfo has no
         * setters or constructor arguments.
         */
        private String deviceId;
        private OnlineType onlineType;
        private long offlineTime;

        public String getDeviceId() {
            return deviceId;
        }

        public OnlineType getOnlineType() {
            return onlineType;
        }

        public long getOfflineTime() {
            return offlineTime;
        }
    }
}
