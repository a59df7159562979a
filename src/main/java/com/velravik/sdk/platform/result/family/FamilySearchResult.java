/*
 * Wraps a FamilySearchResponse and, during construction, copies five body fields into plain
 * getters: the family id and name, the owner fields and the member count.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;

public class FamilySearchResult extends PlatformApiResult<FamilySearchResponse> {
    /**
     * With no body, the two ints stay 0 and the three strings stay null.
     */
    private int familyId;
    private String familyName;
    private String ownerName;
    private String ownerLikeName;
    private int memberCount;

    public FamilySearchResult(FamilySearchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(FamilySearchResponse response) {
        // All five fields are set from one body in one step. Without a body, none of them are
        // touched.
        if (response.body != null) {
            familyId = response.body.family_id;
            familyName = response.body.family_name;
            ownerName = response.body.owner_name;
            // The response must be non-null, because createBy reads its body without checking.
            ownerLikeName = response.body.owner_like_name;
            memberCount = response.body.member_count;
        }
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerLikeName() {
        return ownerLikeName;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
