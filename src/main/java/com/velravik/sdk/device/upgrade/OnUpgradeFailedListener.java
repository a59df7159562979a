/*
 * Callback for upgrade failure, set through Upgrade.setOnUpgradeFailedListener.
 */
package com.velravik.sdk.device.upgrade;

/**
 * A firmware upgrade failed with the library's error number.
 */
public interface OnUpgradeFailedListener {

    void onFailed(long upgradeId, int errorNo);
}
