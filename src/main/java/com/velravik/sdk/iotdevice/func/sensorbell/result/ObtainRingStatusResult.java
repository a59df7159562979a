/*
 * Reads the doorbell's ring setting from the first long value of a report result.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取门铃铃声开关的结果
 */
public class ObtainRingStatusResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private RingStatus mRingStatus;

    public ObtainRingStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // If the report has no long data, the method returns before any lookup is made.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // The value is narrowed to int before the lookup, and only the first entry counts.
        mRingStatus = RingStatus.getRingStatus(result.getLongDatas().get(0).intValue());
    }

    public RingStatus getRingStatus() {
        return mRingStatus;
    }
}
