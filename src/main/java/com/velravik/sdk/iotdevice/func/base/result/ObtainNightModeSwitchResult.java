/*
 * Turns the first long value of a report result into a NightModeSwitch constant; no other field of
 * the report is used.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取夜模式开关的结果
 */
public class ObtainNightModeSwitchResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private NightModeSwitch mNightModeSwitch;

    public ObtainNightModeSwitchResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // If there is no data, the method returns before any lookup is made, so the field stays
        // null and no NightModeSwitch method is called.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // The raw code is narrowed to int and passed to NightModeSwitch.getNightModeSwitch, which
        // alone decides the returned constant, including for codes it does not know.
        mNightModeSwitch = NightModeSwitch.getNightModeSwitch(result.getLongDatas().get(0).intValue());
    }

    public NightModeSwitch getNightModeSwitch() {
        return mNightModeSwitch;
    }
}
