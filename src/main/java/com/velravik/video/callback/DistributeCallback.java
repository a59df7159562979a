/*
 * Receives the frames handed on for each device, and has release to end its use.
 */
package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;

/**
 * Receives the frames a DistributeController hands on, one call per frame.
 */
public interface DistributeCallback {
    void onDistributeAvData(String deviceId, AvData avData);

    void release();
}
