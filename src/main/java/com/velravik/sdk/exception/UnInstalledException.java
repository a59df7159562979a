/*
 * Unchecked exception with a fixed message telling the caller which install call to make first.
 */
package com.velravik.sdk.exception;

/**
 * Thrown by a Velravik call that needs {@code install} to have run first.
 */
public class UnInstalledException extends RuntimeException {

    public UnInstalledException() {
        super("Velravik is not installed, call Velravik.get().install(builder) first");
    }
}
