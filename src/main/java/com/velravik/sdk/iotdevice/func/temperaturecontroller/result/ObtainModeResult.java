/*
 * Turns a device report into a thermostat Mode: fillData narrows the first long value of the
 * report data to int and maps it through Mode.getMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取温控器工作模式的结果
 */
public class ObtainModeResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private Mode mMode;

    public ObtainModeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // Reads the report's long data, not run-command arguments. The mode stays null when the
        // report or its long data is missing or empty.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        mMode = Mode.getMode(result.getLongDatas().get(0).intValue());
    }

    public Mode getMode() {
        return mMode;
    }
}
