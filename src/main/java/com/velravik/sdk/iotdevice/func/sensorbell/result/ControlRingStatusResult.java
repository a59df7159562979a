/*
 * Result of switching the doorbell ring: the first long argument of the run result is mapped to a
 * RingStatus.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制门铃铃声开关的结果
 */
public class ControlRingStatusResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private RingStatus mRingStatus;

    public ControlRingStatusResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // If the long argument list is missing or empty, the method returns early and
        // getRingStatus gives null.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // Uses the same RingStatus.getRingStatus mapping as ObtainRingStatusResult, but reads from
        // the run arguments instead of report data.
        mRingStatus = RingStatus.getRingStatus(result.getLongArgs().get(0).intValue());
    }

    public RingStatus getRingStatus() {
        return mRingStatus;
    }
}
