/*
 * Holds the frequency a device reports after a night-mode frequency command, read in fillData from
 * the first of the result's long arguments.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制夜模式工作频率的结果
 */
public class ControlNightModeFrequencyResult extends IotRunResult {
    /**
     * 设备返回的当前频率，无返回值时为 -1
     */
    private int mFrequency = -1;

    public ControlNightModeFrequencyResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // Only index 0 is read; intValue keeps the low 32 bits, e.g. 4294967297L becomes 1.
        mFrequency = result.getLongArgs().get(0).intValue();
    }

    public int getFrequency() {
        return mFrequency;
    }
}
