/*
 * Declares one operation: create yields an Upgrade for a device id as an Observable.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.upgrade.Upgrade;

import rx.Observable;

public interface DeviceUpgrade {

  Observable<Upgrade> create(String deviceId);

}
