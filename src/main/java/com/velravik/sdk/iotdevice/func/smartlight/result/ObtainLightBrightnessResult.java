/*
 * Stores the first long data value of a brightness report as the current brightness.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainLightBrightnessResult extends IotReportCmdResult {

    private Long mBrightness;

    public ObtainLightBrightnessResult(GetDeviceReportDataResult result) {
        super(result);
    }

    private void setCurrentBrightness(Long brightness) {
        mBrightness = brightness;
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) return ;
        // The value is kept as the same Long, with no conversion, scaling or range check.
        setCurrentBrightness(result.getLongDatas().get(0));
    }

    /**
     * Stays null when the report held no long data.
     */
    public Long getCurrentBrightness() {
        return mBrightness;
    }
}
