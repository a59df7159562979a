/*
 * Stand-in for Huawei Mobile Services (HMS), which no public registry serves: only the members
 * this app calls. This device has no HMS core, so connecting always fails with SERVICE_MISSING.
 */
package com.huawei.hms.api;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
