/*
 * Converts between the member status codes 0 and 1 and the FORBIDDEN and AVAILABLE constants.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyMemberStatus {
    FORBIDDEN(0),
    AVAILABLE(1);
    private int status;

    FamilyMemberStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only 1 gives AVAILABLE. Both 0 and any unknown code, such as 2, fall back to FORBIDDEN, and
     * null is never returned.
     */
    public static FamilyMemberStatus getFamilyMemberStatus(int familyMemberStatus) {
        if (familyMemberStatus == FORBIDDEN.status) {
            return FORBIDDEN;
        } else if (familyMemberStatus == AVAILABLE.status) {
            return AVAILABLE;
        } else {
            return FORBIDDEN;
        }
    }
}
