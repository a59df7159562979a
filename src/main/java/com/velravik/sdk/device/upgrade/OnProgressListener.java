/*
 * Callback for upgrade progress, set through Upgrade.setOnProgressListener.
 */
package com.velravik.sdk.device.upgrade;

/**
 * Progress of a firmware upgrade, in percent.
 */
public interface OnProgressListener {

    void onProgress(long upgradeId, int progress);
}
