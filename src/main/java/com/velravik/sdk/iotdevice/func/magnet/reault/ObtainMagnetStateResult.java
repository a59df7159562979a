/*
 * Reads a door magnet's open/closed state from the first long value of a report result.
 */
package com.velravik.sdk.iotdevice.func.magnet.reault;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取门磁开关状态的结果
 */
public class ObtainMagnetStateResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private MagnetStatus mMagnetStatus;

    public ObtainMagnetStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // If the result or its long value list is null or empty, the method returns early and
        // getMagnetStatus gives null.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // The mapping goes through MagnetStatus.getRingStatus, despite its name, and takes the
        // code narrowed to int. Later values are ignored.
        mMagnetStatus = MagnetStatus.getRingStatus(result.getLongDatas().get(0).intValue());
    }

    public MagnetStatus getMagnetStatus() {
        return mMagnetStatus;
    }
}
