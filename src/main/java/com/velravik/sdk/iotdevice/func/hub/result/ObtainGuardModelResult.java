/*
 * Reads the hub's current guard mode from the first long value of a report result and maps it
 * through GuardModel.getGuardModel.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取布防模式的结果
 */
public class ObtainGuardModelResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private GuardModel mGuardModel;

    public ObtainGuardModelResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // If the result is null or its long value list is null or empty, the method returns and
        // getGuardModel gives null.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // Narrowed to int; what the lookup returns for an unknown code is decided in GuardModel.
        mGuardModel = GuardModel.getGuardModel(result.getLongDatas().get(0).intValue());
    }

    public GuardModel getGuardModel() {
        return mGuardModel;
    }
}
