/*
 * Turns the reply to a color-theme control command into a LightColorTheme taken from the first
 * long argument. The theme stays null when the reply or its long arguments are missing or empty.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlColorThemeResult extends IotRunResult {

    private LightColorTheme colorTheme;

    public ControlColorThemeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // intValue keeps only the low 32 bits of the long, so the theme lookup sees the argument
        // as an int.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) return;
        colorTheme = LightColorTheme.getTheme(result.getLongArgs().get(0).intValue());
    }

    public LightColorTheme getColorTheme() {
        return colorTheme;
    }

    public void setColorTheme(LightColorTheme colorTheme) {
        this.colorTheme = colorTheme;
    }
}
