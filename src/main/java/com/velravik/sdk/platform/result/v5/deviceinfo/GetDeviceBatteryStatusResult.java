/*
 * Turns each body entry into a BatteryInfo, filled through setters with device id, status, size,
 * free amount, standby and work power and update time, in the server's order.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.BatteryInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The last battery report of each device; the list is empty, never null, without a body.
 */
public class GetDeviceBatteryStatusResult extends PlatformApiResult<GetDeviceBatteryStatusResponse> {
    private List<BatteryInfo> batteryInfos;

    public GetDeviceBatteryStatusResult(GetDeviceBatteryStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceBatteryStatusResponse response) {
        // Created before the body check, which is what keeps the list non-null.
        batteryInfos = new ArrayList<>();
        if (response.body != null) {
            for (GetDeviceBatteryStatusResponse.Body body : response.body) {
                BatteryInfo info = new BatteryInfo();
                info.setDeviceId(body.device_id);
                // The raw battery_status is mapped through
                // BatteryInfo.BatteryStatus.getBatteryStatus; the other values are copied
                // unchanged.
                info.setBatteryStatus(BatteryInfo.BatteryStatus.getBatteryStatus(body.battery_status));
                info.setBatterySize(body.battery_size);
                info.setBatteryFree(body.battery_free);
                info.setStandbyPower(body.standby_power);
                info.setWorkPower(body.work_power);
                info.setUpdateTime(body.update_time);
                batteryInfos.add(info);
            }
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<BatteryInfo> getBatteryInfos() {
        return batteryInfos;
    }
}
