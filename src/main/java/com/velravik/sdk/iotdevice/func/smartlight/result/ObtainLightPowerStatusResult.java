/*
 * Reads the light's power state from the first long data value of a device report and maps it to
 * PowerStatus. The status stays null when the report has no long data.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainLightPowerStatusResult extends IotReportCmdResult {

    private PowerStatus powerStatus;

    public ObtainLightPowerStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) return ;

        // The Long is unboxed for a numeric comparison: exactly 1 maps to ON, and every other
        // value, including 0, maps to OFF.
        if (result.getLongDatas().get(0) == 1) {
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
