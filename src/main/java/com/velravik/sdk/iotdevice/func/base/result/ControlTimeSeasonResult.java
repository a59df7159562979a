/*
 * Maps the first long argument of a time-season reply to a TimeSeason through getTimeSeason;
 * fillData changes nothing when there is no result or the list is missing or empty.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 设置季节(夏令时)的结果
 */
public class ControlTimeSeasonResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private TimeSeason mTimeSeason;

    public ControlTimeSeasonResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // Arguments after index 0 are ignored, and narrowing to int drops the upper 32 bits before
        // the lookup.
        mTimeSeason = TimeSeason.getTimeSeason(result.getLongArgs().get(0).intValue());
    }

    public TimeSeason getTimeSeason() {
        return mTimeSeason;
    }
}
