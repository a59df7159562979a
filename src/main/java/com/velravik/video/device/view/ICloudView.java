/*
 * View contract that shows the cloud-record state of a list of devices.
 */
package com.velravik.video.device.view;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.model.DeviceCloudInfo;

import java.util.List;

/**
 * View showing the cloud-record state of several devices.
 */
public interface ICloudView extends IBaseView {
    void showCloudInfoList(List<DeviceCloudInfo> deviceCloudInfos);
}
