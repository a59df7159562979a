/*
 * Outcome codes of a rename or move: 0 success, 1 rename failed, 2 move failed.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum ModifyState {
    MODIFY_SUCCESS(0),
    RENAME_FAILED(1),
    MOVE_FAILED(2),
    ;
    private int state;

    ModifyState(int state) {
        this.state = state;
    }

    /**
     * Returns null for any other code, so an unknown outcome is never mistaken for MODIFY_SUCCESS.
     */
    public static ModifyState getModifyState(int state) {
        if (state == MODIFY_SUCCESS.state) {
            return MODIFY_SUCCESS;
        } else if (state == RENAME_FAILED.state) {
            return RENAME_FAILED;
        } else if (state == MOVE_FAILED.state) {
            return MOVE_FAILED;
        }
        return null;
    }

    public int getState() {
        return state;
    }
}
