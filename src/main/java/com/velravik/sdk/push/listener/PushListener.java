/*
 * Callbacks the push service uses to report its start, a failed start, its stop, each received
 * message, a status check, and a login of the same account elsewhere.
 */
package com.velravik.sdk.push.listener;

import com.velravik.video.jni.DanaPush;

/**
 * Callbacks of the native push service (DanaPush).
 */
public interface PushListener {

    void onStart();

    void onStartFailure();

    void onStop();

    void onReceive(DanaPush.PushMsgInfo msgInfo);

    /**
     * @param heartbeat whether the native status check passed
     */
    boolean onCheckStatus(boolean heartbeat);

    /**
     * The account logged in elsewhere.
     */
    void onOtherLogin();
}
