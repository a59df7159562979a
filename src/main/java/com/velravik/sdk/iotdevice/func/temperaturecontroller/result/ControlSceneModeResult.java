/*
 * Result of setting the thermostat's scene mode: the first long argument of the run result is
 * turned into a SceneMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制温控器场景模式的结果
 */
public class ControlSceneModeResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private SceneMode mSceneMode;

    public ControlSceneModeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // If the result, or its long argument list, is null or empty, the method returns before
        // any lookup is made and the field stays null.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // The value is narrowed to int; SceneMode.getSceneMode decides the constant, including for
        // codes it does not know.
        mSceneMode = SceneMode.getSceneMode(result.getLongArgs().get(0).intValue());
    }

    public SceneMode getSceneMode() {
        return mSceneMode;
    }
}
