package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.constant.UpgradeType;

import rx.Observable;

/**
 * Creates firmware upgrades of a device through the native library.
 */
public interface UpgradeManger {

    /**
     * @param sid         the device id
     * @param productNo   the product number of the firmware
     * @param upgradeType which firmware is written
     * @param productType the product type of the device
     */
    Observable<Upgrade> create(String sid, String productNo, UpgradeType upgradeType, String productType);
}
