/*
 * A single callback that receives the upgrade id and an int status code for it.
 */
package com.velravik.sdk.device;

/**
 * Status of a native firmware upgrade, as the device library reports it.
 */
interface NativeOnUpgradeStatusCallback {

    void onStatus(long upgradeId, int status);
}
