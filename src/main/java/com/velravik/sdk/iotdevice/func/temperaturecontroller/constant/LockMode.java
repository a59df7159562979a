/*
 * Maps the lock codes 0 and 1 to the unlocked and locked states and back.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum LockMode {

    UNLOCK(0),
    LOCK(1);

    private int mode;

    LockMode(int value) {
        mode = value;
    }

    /**
     * Returns null for any code other than 0 or 1.
     */
    public static LockMode getLockMode(int mode) {
        return mode == UNLOCK.getMode() ? UNLOCK : mode == LOCK.getMode() ? LOCK : null;
    }

    public int getMode() {
        return mode;
    }
}
