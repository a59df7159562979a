/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.velravik.sdk.config;

/**
 * The config asset is missing, empty or not valid JSON.
 */
public class DanaConfigVerifyError extends Exception {

    public DanaConfigVerifyError(String message) {
        super(message);
    }
}
