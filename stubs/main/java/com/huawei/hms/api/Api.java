/*
 * Stand-in for Huawei Mobile Services (HMS), which no public registry serves: only the members
 * this app calls. This device has no HMS core, so connecting always fails with SERVICE_MISSING.
 */
package com.huawei.hms.api;

/**
 * An HMS API a client can be built with; O is its options type.
 */
public class Api<O> {

    private final String mName;

    public Api(String name) {
        this.mName = name;
    }

    public String getApiName() {
        return mName;
    }
}
