/*
 * Presenter contract for the battery levels of low-power devices. Levels come from the platform
 * for a list of ids, or from one device, either once or repeatedly. It also has release, resume
 * and pause hooks.
 */
package com.velravik.video.device.lowpower.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

/**
 * Battery level of low-power devices, from the platform's estimate or from the device itself.
 */
public interface IBatteryPresenter extends IBasePresenter {
    void getBatteryStatusFromPlatform(List<String> deviceIdList);

    void getBatteryStatusFromDevice(String deviceId);

    /**
     * Asks the device again every timeMillis while the screen is live.
     */
    void getBatteryStatusFromDeviceRegular(String deviceId, long timeMillis);

    void release();

    void onResume();

    void onPause();
}
