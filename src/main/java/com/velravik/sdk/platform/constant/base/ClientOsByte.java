/*
 * Converts between the codes 1 and 2 and the 32-bit and 64-bit constants.
 */
package com.velravik.sdk.platform.constant.base;

public enum ClientOsByte {
    _32(1), _64(2),
    ;

    private int num;

    ClientOsByte(int num) {
        this.num = num;
    }

    /**
     * Returns null for any code other than 1 or 2, so callers must check the result before use.
     */
    public static ClientOsByte getClientOsByte(int num) {
        if (_32.num == num) {
            return _32;
        } else if (_64.num == num) {
            return _64;
        }

        return null;
    }

    public int getNum() {
        return num;
    }


}
