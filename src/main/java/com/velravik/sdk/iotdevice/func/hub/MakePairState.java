/*
 * Pairing commands START (1) and STOP (2), sent to the hub as the state's integer.
 */
package com.velravik.sdk.iotdevice.func.hub;

public enum MakePairState {
    START(1),
    STOP (2);

    private int state;

    MakePairState(int state) {
        this.state = state;
    }

    /**
     * Returns null for any value but 1 or 2, e.g. 0, so callers must check the result before using
     * it.
     */
    public static MakePairState getMakePairState(int state) {
        if (state == START.state) {
            return START;
        } else if (state == STOP.state) {
            return STOP;
        } else {
            return null;
        }
    }

    public int getState() {
        return state;
    }

}
