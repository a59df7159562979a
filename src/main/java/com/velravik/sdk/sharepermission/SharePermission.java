/*
 * Lists the share permission kinds and the numeric codes that DevSharePermission.permission_value
 * carries.
 */
package com.velravik.sdk.sharepermission;

import java.lang.reflect.Field;

public enum SharePermission {
    LIVE_WATCH(10001),
    LIVE_TALK(10002),
    LIVE_CONTROL(10003),
    ALARM_PUSH(10004),
    DEV_SETTINGS(10005),
    CLOUD_RECORD(10006),
    SD_CARD_RECORD(10007),
    GARAGE_CONTROL(10008),
    VISITOR_CALL(10009);

    int value;

    SharePermission(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Finds the constant with the given code by reflecting over the public enum constant fields.
     * An unknown code falls back to LIVE_WATCH through the recursive call with 10001.
     */
    public static SharePermission getSharePermission(int value) {
        for (Field field : SharePermission.class.getFields()) {
            if (field != null) {
                if (field.isEnumConstant()) {
                    if (field.getDeclaringClass() == SharePermission.class) {
                        SharePermission imgFormat = null;
                        try {
                            imgFormat = (SharePermission) field.get(null);
                            if (imgFormat.value == value) {
                                return imgFormat;
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return getSharePermission(10001);
    }
}
