/*
 * Turns a device report for the color theme into a LightColorTheme taken from the first long data
 * value. The theme stays null when the report or its long data is missing or empty.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainColorThemeResult extends IotReportCmdResult {

    private LightColorTheme colorTheme;

    public ObtainColorThemeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) return ;
        // intValue keeps only the low 32 bits of the reported long before the theme lookup.
        colorTheme = LightColorTheme.getTheme(result.getLongDatas().get(0).intValue());
    }

    public LightColorTheme getColorTheme() {
        return colorTheme;
    }

    public void setColorTheme(LightColorTheme colorTheme) {
        this.colorTheme = colorTheme;
    }
}
