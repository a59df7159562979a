/*
 * Reads the air quality detector's humidity from the first double value of a report result.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取空气检测仪湿度的结果
 */
public class ObtainHumidityResult extends IotReportCmdResult {
    /**
     * 无数据时为 -1
     */
    private double mHumidity = -1;

    public ObtainHumidityResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // This reads the double list, not the long list; if that list is null or empty,
        // getHumidity returns -1.
        if (result == null || result.getDoubleDatas() == null || result.getDoubleDatas().isEmpty()) {
            return;
        }
        // The Double is unboxed here, and any values after the first are ignored.
        mHumidity = result.getDoubleDatas().get(0);
    }

    public double getHumidity() {
        return mHumidity;
    }
}
