/*
 * Wraps one upgrade id and the error number from its creation, and forwards each control step to a
 * DeviceManager native method by that id, returning its int result. setManager must be called
 * first, since every step and listener method dereferences manager. Listeners are registered on
 * the manager, not on this object, so the callbacks carry upgradeId to tell upgrades apart.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.DeviceManager;

/**
 * One firmware upgrade, made by the native library (DeviceManager.native_upgradeCreate). Its
 * steps go to the native library by the upgrade id; errorNo 0 means it was created.
 */
public class Upgrade {
    long upgradeId;
    int errorNo;
    private DeviceManager manager;

    /**
     * Sets only the id and error number; manager stays null until setManager is called.
     */
    public Upgrade(long upgradeId, int errorNo) {
        this.upgradeId = upgradeId;
        this.errorNo = errorNo;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public long getUpgradeId() {
        return upgradeId;
    }

    public void setManager(DeviceManager manager) {
        this.manager = manager;
    }

    public int start() {
        return manager.native_startUpgrade(upgradeId);
    }

    public int pause() {
        return manager.native_pauseUpgrade(upgradeId);
    }

    public int restore() {
        return manager.native_restoreUpgrade(upgradeId);
    }

    public int cancel() {
        return manager.native_cancelUpgrade(upgradeId);
    }

    /**
     * Confirms the upgrade once the firmware has been sent, so that the device writes it.
     */
    public int confirm() {
        // Unlike the other steps, this passes the object itself along with the id.
        return manager.native_confirmUpgrade(upgradeId, this);
    }

    public void destroy() {
        manager.native_destroyUpgrade(upgradeId);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        // Registers the listener on the manager, not tied to this upgradeId alone.
        manager.registerUpgradeProgressListener(listener);
    }

    public void setOnUpgradeFailedListener(OnUpgradeFailedListener listener) {
        manager.registerUpgradeFailedListener(listener);
    }

    @Override
    public String toString() {
        return "Upgrade{upgradeId=" + upgradeId + ", errorNo=" + errorNo + '}';
    }
}
