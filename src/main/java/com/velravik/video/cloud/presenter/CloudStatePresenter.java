/*
 * Presenter contract for loading the cloud-record state of a list of devices.
 */
package com.velravik.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface CloudStatePresenter {
    /**
     * Loads the cloud-record state of each device; the result goes to the CloudStateView.
     */
    void loadCloudState(List<Device> devices);
}
