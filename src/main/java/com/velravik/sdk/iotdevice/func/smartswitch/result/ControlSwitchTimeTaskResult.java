/*
 * Adds nothing to ControlSmartSocketTimeTaskResult; the constructor forwards the run result, and
 * all task parsing happens there.
 */
package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 智能开关定时任务设置结果，任务格式与插座的相同
 */
public class ControlSwitchTimeTaskResult extends ControlSmartSocketTimeTaskResult {

    public ControlSwitchTimeTaskResult(IotRunCmdResult result) {
        super(result);
    }
}
