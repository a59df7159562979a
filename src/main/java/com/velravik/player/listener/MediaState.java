package com.velravik.player.listener;

/**
 * Playback states, each with an int code. Codes 0 to 7 cover the normal lifecycle from IDLE to
 * END, and negative codes mark failures.
 */
public enum MediaState {
    IDLE(0),
    STARTING(1),
    STARTED(2),
    RUNNING(3),
    PAUSE(4),
    STOPPING(5),
    STOPPED(6),
    END(7),
    START_FAIL(-1),
    STOP_FAIL(-2),
    TIME_OUT(-3),
    DIS_CONNECTED(-4),
    OTHER_ERROR(-5),
    OFFLINE(-6);

    /**
     * Package-private with no getter, so only this package can read the code.
     */
    int mValue;

    MediaState(int value) {
        mValue = value;
    }
}
