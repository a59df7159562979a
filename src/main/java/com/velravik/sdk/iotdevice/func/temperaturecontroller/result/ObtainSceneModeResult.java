/*
 * Turns a device report into a SceneMode: fillData narrows the first long value of the report data
 * to int and maps it through SceneMode.getSceneMode for getSceneMode to return.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取温控器场景模式的结果
 */
public class ObtainSceneModeResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private SceneMode mSceneMode;

    public ObtainSceneModeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // A null report, null long data or empty long data leaves the scene mode null. Only index
        // 0 is used.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        mSceneMode = SceneMode.getSceneMode(result.getLongDatas().get(0).intValue());
    }

    public SceneMode getSceneMode() {
        return mSceneMode;
    }
}
