/*
 * View contract that receives the loaded cloud states, a failure description, or word that loading
 * has ended.
 */
package com.velravik.video.cloud.view;

import com.velravik.video.cloud.model.DeviceCloudInfo;

import java.util.List;

public interface CloudStateView {
    void onShowCloudState(List<DeviceCloudInfo> cloudInfos);

    void onLoadCloudStateFailed(String errorDescription);

    void onShowCloudStateComplete();
}
