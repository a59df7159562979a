/*
 * Holds the device's time zone, taken from the first long value of a report result and narrowed to
 * int.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取IOT设备时区的结果
 */
public class ObtainIotTimeZoneResult extends IotReportCmdResult {
    /**
     * 设备上报的时区，单位与设置时相同
     */
    private int mTimeZone;

    public ObtainIotTimeZoneResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // With no data, mTimeZone keeps the int default of 0, so callers cannot tell a missing
        // value from a reported zone of 0.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // intValue keeps only the low 32 bits of the long, so a value outside int range wraps
        // instead of failing.
        mTimeZone = result.getLongDatas().get(0).intValue();
    }

    public int getTimeZone() {
        return mTimeZone;
    }
}
