/*
 * Reads the light's power state from the first long argument of a control reply and maps it to
 * PowerStatus. The status stays null when there are no long arguments.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlLightPowerStatusResult extends IotRunResult {
    private PowerStatus powerStatus;

    public ControlLightPowerStatusResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) return;

        // The Long is unboxed, so this is a numeric test: 1 gives ON, and any other value, such as
        // 0 or 2, gives OFF.
        if (result.getLongArgs().get(0) == 1) {
            setPowerStatus(PowerStatus.ON);
        } else {
            setPowerStatus(PowerStatus.OFF);
        }
    }

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(PowerStatus powerStatus) {
        this.powerStatus = powerStatus;
    }
}
