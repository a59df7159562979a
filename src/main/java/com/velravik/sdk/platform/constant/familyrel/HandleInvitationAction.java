/*
 * value() gives the integer an invitation reply carries; unlike AppType there is no reverse
 * lookup.
 */
package com.velravik.sdk.platform.constant.familyrel;

/**
 * 回复家庭邀请: 1 同意  2 拒绝
 */
public enum HandleInvitationAction {
    AGREE(1),
    REFUSE(2);

    private int value;

    HandleInvitationAction(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
