package com.velravik.sdk.device;

import com.velravik.sdk.device.upgrade.Upgrade;

import rx.b_2;

/**
 * Creates an upgrade handle for one device, delivered through the Rx stream.
 */
public interface DeviceUpgrade {

  b_2<Upgrade> create(String deviceId);

}
