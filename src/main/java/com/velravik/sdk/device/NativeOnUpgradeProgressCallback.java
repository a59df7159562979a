/*
 * A single callback that receives the upgrade id and an int progress value for it.
 */
package com.velravik.sdk.device;

/**
 * Progress of a native firmware upgrade, as the device library reports it.
 */
interface NativeOnUpgradeProgressCallback {

    void onProgress(long upgradeId, int progress);
}
