/*
 * Wraps native upgrade creation in an Observable. It emits the Upgrade on success, or an error
 * carrying the Upgrade's error number.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.Upgrade;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.device.util.LogTool;

import rx.functions.Func1;
import rx.Observable;

class UpgradeMangerImpl implements UpgradeManger {

  DeviceManager deviceManager;

  public UpgradeMangerImpl(DeviceManager deviceManager) {
    this.deviceManager = deviceManager;
  }
  @Override
  public Observable<Upgrade> create(String sid, String productNo, UpgradeType upgradeType, String productType) {
    // native_upgradeCreate runs as soon as create() is called, not on subscribe, because
    // Observable.just takes an already computed value.
    return Observable.just(deviceManager.native_upgradeCreate(sid, productNo, upgradeType, productType))
            .flatMap(new Func1<Upgrade, Observable<Upgrade>>() {
              @Override
              public Observable<Upgrade> call(Upgrade upgrade) {
                // The manager is attached before the error check, so even a failed Upgrade is
                // linked to it. An error number of 7 surfaces as a Throwable whose message is "7".
                upgrade.setManager(deviceManager);
                if (upgrade.getErrorNo() == 0) {
                  LogTool.logError(upgrade.toString());
                  return Observable.just(upgrade);
                } else {
                  LogTool.logError("UpgradeManger create fail " + upgrade.getErrorNo());
                  return Observable.error(new Throwable("" + upgrade.getErrorNo()));
                }
              }
            });
  }
}
