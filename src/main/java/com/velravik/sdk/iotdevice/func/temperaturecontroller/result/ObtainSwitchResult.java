/*
 * Turns a device report into the thermostat's Switch state: fillData narrows the first long value
 * to int and maps it through Switch.getSwitch.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取温控器开关的结果
 */
public class ObtainSwitchResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private Switch mSwitch;

    public ObtainSwitchResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // The switch stays null when the report or its long data is missing or empty, so callers
        // must check for null before use.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        mSwitch = Switch.getSwitch(result.getLongDatas().get(0).intValue());
    }

    public Switch getSwitch() {
        return mSwitch;
    }
}
