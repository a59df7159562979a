/*
 * Reads the start and end minutes from the first two long args of a run-channel reply. The values
 * are narrowed from long to int with intValue(). Both getters return 0 until handle() has run
 * fillData.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制智能夜眼的定时开关结果
 */
public class ControlNightModeTimeResult extends IotRunResult {

    private int mStartMins;
    private int mEndMins;

    public ControlNightModeTimeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // Both values are needed, so a list with fewer than two elements leaves the defaults.
        if(result != null && result.getLongArgs() != null && result.getLongArgs().size() > 1){
            // intValue keeps only the low 32 bits of the long.
            this.mStartMins = result.getLongArgs().get(0).intValue();
            this.mEndMins = result.getLongArgs().get(1).intValue();
        }
    }

    public int getEndMins() {
        return mEndMins;
    }

    public int getStartMins() {
        return mStartMins;
    }

}
