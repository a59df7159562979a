/*
 * Looks up one family group by its numeric id through SearchFamily.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 按家庭组id查找家庭组
 */
public class FamilySearchRequest extends V3BaseRequest {
    public Body body;

    public class Body {
        public int family_id;
    }

    public FamilySearchRequest(int reqId, int familyId) {
        super("SearchFamily", reqId);
        body = new Body();
        body.family_id = familyId;
    }

    @Override
    public boolean verifyParameters() {
        // Never rejects: every int id, including 0, counts as valid here.
        return true;
    }
}
