/*
 * Deletes the family group with the given id through DeleteFamily.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 删除家庭组
 */
public class FamilyDeleteRequest extends V3BaseRequest {
    public Body body;

    public class Body {
        public int family_id;
    }

    public FamilyDeleteRequest(int reqId, int familyId) {
        super("DeleteFamily", reqId);
        body = new Body();
        body.family_id = familyId;
    }

    @Override
    public boolean verifyParameters() {
        // Always passes: any int id, including 0 or a negative one, is sent as given.
        return true;
    }
}
