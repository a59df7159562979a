/*
 * Result of starting or stopping pairing: the first long argument of the run result is mapped to a
 * MakePairState through MakePairState.getMakePairState.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 开始/停止配对的结果
 */
public class ControlMakePairStateResult extends IotRunResult {
    /**
     * 无返回值或未知值时为 null
     */
    private MakePairState mMakePairState;

    public ControlMakePairStateResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // If the result, or its long argument list, is null or empty, the method returns before
        // the lookup and the state stays null.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // The value is narrowed to int, and only the first argument is read.
        mMakePairState = MakePairState.getMakePairState(result.getLongArgs().get(0).intValue());
    }

    public MakePairState getMakePairState() {
        return mMakePairState;
    }
}
