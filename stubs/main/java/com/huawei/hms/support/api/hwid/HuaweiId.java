/*
 * Stand-in for Huawei Mobile Services (HMS), which no public registry serves: only the members
 * this app calls. This device has no HMS core, so connecting always fails with SERVICE_MISSING.
 */
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.api.Api;
import com.huawei.hms.support.api.entity.auth.Scope;

public class HuaweiId {

    public static final Api<HuaweiIdSignInOptions> SIGN_IN_API = new Api<>("HuaweiID.API");

    public static final Scope HUAEWEIID_BASE_SCOPE = new Scope("https://www.huawei.com/auth/account/base.profile");

    private HuaweiId() {
    }
}
