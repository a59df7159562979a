/*
 * Converts between the member source codes 1 and 2 and their constants.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyMemberSource {
    CREATER_INVITE(1),
    MEMBER_JOIN(2);

    private int type;

    FamilyMemberSource(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any code other than 2, including 0 and 3, returns CREATER_INVITE, so the lookup never yields
     * null.
     */
    public static FamilyMemberSource getFamilyMemberSource(int type){
        if (CREATER_INVITE.type == type) {
            return CREATER_INVITE;
        } else if (MEMBER_JOIN.type == type) {
            return MEMBER_JOIN;
        } else {
            return CREATER_INVITE;
        }
    }
}
