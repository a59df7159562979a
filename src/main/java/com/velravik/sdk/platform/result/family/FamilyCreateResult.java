/*
 * Wraps a FamilyCreateResponse and, during construction, copies family_id out of the body when a
 * body is present.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;

public class FamilyCreateResult extends PlatformApiResult<FamilyCreateResponse> {
    /**
     * Stays 0 when the reply has no body, so a 0 here cannot be told apart from a missing id.
     */
    private int familyId;

    public FamilyCreateResult(FamilyCreateResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(FamilyCreateResponse response) {
        if (response.body != null) {
            familyId = response.body.family_id;
        }
    }

    /**
     * 新建家庭组的id
     */
    public int getFamilyId() {
        return familyId;
    }
}
