/*
 * Holds the night mode working frequency, read from the first long value of a report result and
 * narrowed to int.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取夜模式工作频率的结果
 */
public class ObtainNightModeFrequencyResult extends IotReportCmdResult {
    /**
     * 设备上报的频率，无数据时为 -1
     */
    private int mFrequency = -1;

    public ObtainNightModeFrequencyResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // If the result or its long list is null or empty, the method returns early and
        // getFrequency keeps returning -1.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // The value is narrowed with intValue, which keeps the low 32 bits; any list entries after
        // the first are ignored.
        mFrequency = result.getLongDatas().get(0).intValue();
    }

    public int getFrequency() {
        return mFrequency;
    }
}
