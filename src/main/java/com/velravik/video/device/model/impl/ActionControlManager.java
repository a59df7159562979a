/*
 * Remote-control manager that sends garage door commands to the device whose id is given via
 * setId, resolving it from the device cache. setId must run before controlGarageDoor so the device
 * field is set.
 */
package com.velravik.video.device.model.impl;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.device.model.ControlManager;

/**
 * 遥控器操作类
 */
public class ActionControlManager extends ControlManager {

    @Override
    public void controlGarageDoor(final int open) {
        super.controlGarageDoor(open);
        // Gets the garage door function for the cached device and sends the command; the outcome
        // arrives later in the handler callbacks.
        Velravik.get().getIotDeviceService().getGarageDoorFunc(device).controlGarageDoor(1, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onSuccess(BaseGarageDoorResult result) {
                ControlGarageDoorResult controlGarageDoorResult = (ControlGarageDoorResult) result;
            }

            @Override
            public void onFailed(int errCode) {
            }
        });
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // Calls super first so the base id field stays set, then caches the matching device for
        // controlGarageDoor.
        device = DeviceCache.getInstance().getDevice(id);
    }
}
