/*
 * Result of setting the time zone: the zone the device returns is read from the first long
 * argument of a run result and narrowed to int.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 设置IOT设备时区的结果
 */
public class SetIotTimeZoneResult extends IotRunResult {
    /**
     * 设备返回的时区，单位与设置时相同
     */
    private int mTimeZone;

    public SetIotTimeZoneResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            // With no arguments the field keeps the int default of 0, which looks the same as a
            // returned zone of 0.
            return;
        }
        // intValue keeps only the low 32 bits, so an out-of-range long wraps.
        mTimeZone = result.getLongArgs().get(0).intValue();
    }

    public int getTimeZone() {
        return mTimeZone;
    }
}
