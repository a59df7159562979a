package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlLightBrightnessResult extends IotRunResult {
    private Long mBrightness;

    public ControlLightBrightnessResult(IotRunCmdResult result) {
        super(result);
    }

    private void setCurrentBrightness(Long brightness) {
        mBrightness = brightness;
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // An empty or missing argument list leaves the default -1 in place.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) return;
        setCurrentBrightness(result.getLongArgs().get(0));
    }

    /**
     * Returns null when the reply carried no long arguments, so callers can tell "no value" from a
     * real brightness.
     */
    public Long getCurrentBightness() {
        return mBrightness;
    }
}
