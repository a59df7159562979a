/*
 * Result of setting the guard mode: the first long argument of the run result is mapped to a
 * GuardModel, and the rest of the result handling belongs to IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制布防模式的结果
 */
public class ControlGuardModelResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private GuardModel mGuardModel;

    public ControlGuardModelResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // If the argument list is null or empty, the method returns early and getGuardModel gives
        // null.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // The long is narrowed to int before the lookup, and any arguments after the first are
        // ignored.
        mGuardModel = GuardModel.getGuardModel(result.getLongArgs().get(0).intValue());
    }

    public GuardModel getGuardModel() {
        return mGuardModel;
    }
}
