/*
 * Presenter contract for sending one PTZ command to a device.
 */
package com.velravik.video.device.zoom;

import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.entity.device.Device;

public interface PtzCtrlPresenter {
    public void ptzControl(Device device, PTZ ptz);
}
