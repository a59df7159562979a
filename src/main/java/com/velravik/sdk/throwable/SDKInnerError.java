/*
 * Unchecked error that carries a caller-given message about a fault inside the SDK.
 */
package com.velravik.sdk.throwable;

/**
 * A fault inside the SDK (reflection, transport or parsing) while handling a platform call.
 */
public class SDKInnerError extends RuntimeException {

    public SDKInnerError(String message) {
        super(message);
    }
}
