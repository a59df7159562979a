/*
 * Stand-in for Huawei Mobile Services (HMS), which no public registry serves: only the members
 * this app calls. This device has no HMS core, so connecting always fails with SERVICE_MISSING.
 */
package com.huawei.hms.support.api.entity.auth;

public class Scope {

    private final String mUri;

    public Scope(String uri) {
        this.mUri = uri;
    }

    public String getScopeUri() {
        return mUri;
    }
}
