/*
 * value() gives the integer a join-request decision carries, and no method maps an integer back.
 */
package com.velravik.sdk.platform.constant.familyrel;

/**
 * 处理加入家庭的申请: 1同意 2拒绝
 */
public enum HandleJoinFamilyAction {
    AGREE(1),
    REFUSE(2);

    private int value;

    HandleJoinFamilyAction(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
