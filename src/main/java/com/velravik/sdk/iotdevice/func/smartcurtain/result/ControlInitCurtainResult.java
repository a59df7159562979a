/*
 * Result of initialising the curtain motor. fillData is left empty, so no data fields are filled
 * from the run result.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 窗帘电机初始化的结果；该指令不返回参数，结果只看指令状态
 */
public class ControlInitCurtainResult extends IotRunResult {

    public ControlInitCurtainResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // no arguments come back for this command; getIotCmdState() tells the outcome
    }
}
