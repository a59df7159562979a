/*
 * Holds the SDK's build state as a public static field that starts as RELEASE and can be changed
 * at run time.
 */
package com.velravik.sdk;

/**
 * Build-wide SDK settings. SDK_STATE picks how much the platform HTTP log shows: DEBUG logs
 * whole bodies, RELEASE logs nothing.
 */
public class VelravikSDKConfig {

    public enum State {
        DEBUG, RELEASE
    }

    public static State SDK_STATE = State.RELEASE;

    private VelravikSDKConfig() {
    }
}
