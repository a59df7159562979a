/*
 * Adds no logic of its own. The constructor only forwards the result, so bit decoding and
 * setSubItemsCount work exactly as they do for a socket.
 */
package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制智能开关的结果，数据格式与插座相同(第1位为总开关，其余各位依次为每一路开关)
 */
public class ControlSwitchPowerResult extends ControlSocketPowerResult {

    public ControlSwitchPowerResult(IotRunCmdResult result) {
        super(result);
    }
}
