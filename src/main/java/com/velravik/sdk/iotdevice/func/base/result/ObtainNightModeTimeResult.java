/*
 * Reads the start and end minutes from the first two long data values of a report-channel reply,
 * narrowing each with intValue(). Until handle() has run fillData, both getters return 0.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取智能夜眼的开启时间结果
 */
public class ObtainNightModeTimeResult extends IotReportCmdResult {

    private int mStartMins;
    private int mEndMins;

    public ObtainNightModeTimeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // Both values are needed, so a list with fewer than two elements leaves the defaults.
        if(result != null && result.getLongDatas() != null && result.getLongDatas().size() > 1){
            // Index 0 is taken as the start and index 1 as the end; later elements are ignored.
            this.mStartMins = result.getLongDatas().get(0).intValue();
            this.mEndMins = result.getLongDatas().get(1).intValue();
        }
    }

    public int getEndMins() {
        return mEndMins;
    }

    public int getStartMins() {
        return mStartMins;
    }

}
