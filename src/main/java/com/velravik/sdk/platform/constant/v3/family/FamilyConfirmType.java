/*
 * Maps the confirmation codes 0, 1 and 2 to constants and back.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyConfirmType {
    MEMBER_CONFIRM(0),
    IS_CONFIRMED(1),
    CREATER_CONFIRM(2);
    private int type;

    FamilyConfirmType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown codes such as 3 or -1 return null, so a caller must check the result before calling
     * getType or switching on it.
     */
    public static FamilyConfirmType getFamilyConfirmType (int confirmType) {
        if (confirmType == MEMBER_CONFIRM.type) {
            return MEMBER_CONFIRM;
        } else if (confirmType == IS_CONFIRMED.type) {
            return IS_CONFIRMED;
        } else if (confirmType == CREATER_CONFIRM.type) {
            return CREATER_CONFIRM;
        } else {
            return null;
        }

    }
}
