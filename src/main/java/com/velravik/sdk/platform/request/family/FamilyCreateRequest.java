/*
 * Creates a family group with the given name through CreateFamily; a null or empty name fails
 * verification.
 */
package com.velravik.sdk.platform.request.family;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 创建家庭组
 */
public class FamilyCreateRequest extends V3BaseRequest {
    public Body body;

    /**
     * An inner, non-static class, so instances come from the enclosing request, as in the
     * constructor.
     */
    public class Body {
        public String family_name;
    }

    public FamilyCreateRequest(int reqId, String familyName) {
        super("CreateFamily", reqId);
        body = new Body();
        body.family_name = familyName;
    }

    @Override
    public boolean verifyParameters() {
        return !TextUtils.isEmpty(body.family_name);
    }
}
