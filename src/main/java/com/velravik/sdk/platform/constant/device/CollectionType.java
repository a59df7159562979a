/*
 * Maps an integer flag to a collected or not-collected constant and back.
 */
package com.velravik.sdk.platform.constant.device;

public enum CollectionType {

    NOT_COLLECT(0), COLLECT(1);
    private int num;

    CollectionType(int num) {
        this.num = num;
    }

    public static CollectionType getCollectionType(int num) {
        if (NOT_COLLECT.num == num) {
            return NOT_COLLECT;
        } else if (COLLECT.num == num) {
            return COLLECT;
        }
        // Any value other than 0 or 1 returns null, so callers must check the result.
        return null;
    }

    public int getNum() {
        return num;
    }
}
