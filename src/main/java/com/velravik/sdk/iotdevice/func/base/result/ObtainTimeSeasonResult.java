/*
 * Turns the first long value of a report result into a TimeSeason constant, which getTimeSeason
 * then returns.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取季节(夏令时)的结果
 */
public class ObtainTimeSeasonResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private TimeSeason mTimeSeason;

    public ObtainTimeSeasonResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // If the result is null or its long list is null or empty, nothing is looked up and
        // getTimeSeason returns null.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // The code is narrowed to int before the lookup; what TimeSeason.getTimeSeason returns for
        // a code it does not know is decided there.
        mTimeSeason = TimeSeason.getTimeSeason(result.getLongDatas().get(0).intValue());
    }

    public TimeSeason getTimeSeason() {
        return mTimeSeason;
    }
}
