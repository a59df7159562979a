/*
 * Renames a family group, chosen by id, through ModifyFamily.
 */
package com.velravik.sdk.platform.request.family;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 修改家庭组名称
 */
public class FamilyModifyRequest extends V3BaseRequest {
    public Body body;

    public class Body {
        public int family_id;
        public String family_name;
    }

    public FamilyModifyRequest(int reqId, int familyId, String familyName) {
        super("ModifyFamily", reqId);
        body = new Body();
        body.family_id = familyId;
        body.family_name = familyName;
    }

    @Override
    public boolean verifyParameters() {
        // Only the new name is checked and the family id is sent as given, so a null or empty name
        // is the sole cause of rejection.
        return !TextUtils.isEmpty(body.family_name);
    }
}
