/*
 * Checked IOException with a fixed message, so any catch of IOException also catches it.
 */
package com.velravik.sdk.throwable;

import java.io.IOException;

/**
 * The phone has no network, so a platform call was not sent.
 */
public class NetworkDisconnectedError extends IOException {

    public NetworkDisconnectedError() {
        super("network is disconnected");
    }
}
