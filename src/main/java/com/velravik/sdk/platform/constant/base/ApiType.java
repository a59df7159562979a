/*
 * Maps the integer API-type codes 1 to 4 to constants and back, so a stored number becomes a type
 * and getNum returns its code again.
 */
package com.velravik.sdk.platform.constant.base;

public enum ApiType {
    VIDEO(1),
    SMART_HOME(2),
    SUPER_VELRAVIK(3),
    GARAGE_DOOR(4),

    ;

    private int num;

    ApiType(int num){
        this.num = num;
    }

    /**
     * Tests each constant's code in turn; any unmatched number, such as 0 or 9, falls through and
     * returns VIDEO rather than null.
     */
    public static ApiType getApiType(int num){
        if(num == VIDEO.num){
            return VIDEO;
        }else if(num == SMART_HOME.num){
            return SMART_HOME;
        }else if(num == SUPER_VELRAVIK.num){
            return SUPER_VELRAVIK;
        }else if(num == GARAGE_DOOR.num){
            return GARAGE_DOOR;
        }

        return VIDEO;
    }

    public int getNum() {
        return num;
    }
}
