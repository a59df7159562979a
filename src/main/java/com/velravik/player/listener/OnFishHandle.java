package com.velravik.player.listener;

import com.velravik.player.content.UniqueId;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * Told when a fisheye view has been attached for a fisheye device.
 */
public interface OnFishHandle {
    void handleFish(UniqueId id, Device device);
}
