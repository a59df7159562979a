/*
 * Unchecked error with a fixed message, used when a request's own check fails.
 */
package com.velravik.sdk.throwable;

/**
 * A request failed its own verifyParameters() and was not sent.
 */
public class ParameterError extends RuntimeException {

    public ParameterError() {
        super("request parameters are not valid");
    }
}
