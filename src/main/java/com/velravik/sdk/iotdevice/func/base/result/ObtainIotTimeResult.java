/*
 * Holds the device's current time, taken from the first long value of a report result; the field
 * stays at its default when the report carries no values.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取IOT设备当前时间的结果
 */
public class ObtainIotTimeResult extends IotReportCmdResult {
    /**
     * 设备上报的时间，无数据时为 -1
     */
    private long mTime = -1;

    public ObtainIotTimeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // A null result, a null list or an empty list all return early, so getTime reports -1
        // rather than throwing.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // Only the first value is read; any further values in the list are ignored.
        mTime = result.getLongDatas().get(0);
    }

    public long getTime() {
        return mTime;
    }
}
