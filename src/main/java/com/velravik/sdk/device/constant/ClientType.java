/*
 * Lists client platforms with int codes 1 to 11 and looks up a constant by its code.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 客户端类型
 */
public enum ClientType {
    /**
     * Phone Android
     */
    PHONE_ANDROID(1),
    /**
     * Phone IOS
     */
    PHONE_IOS(2),
    /**
     * Phone WP
     */
    PHONE_WP(3),
    /**
     * Pad Android
     */
    PAD_ANDROID(4),
    /**
     * Pad IOS
     */
    PAD_IOS(5),
    /**
     * Pad WP
     */
    PAD_WP(6),
    /**
     * PC Windows
     */
    PC_WINDOWS(7),
    /**
     * PC Mac
     */
    PC_MAC(8),
    /**
     * PC Linux
     */
    PC_LINUX(9),
    /**
     * Web
     */
    WEB(10),
    /**
     * TV
     */
    TV(11)
    ;

    private final int intVal;

    ClientType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    public static ClientType getClientType(int intVal) {
        // Scans the public fields by reflection and returns the constant whose code matches; the
        // codes are distinct, so at most one matches.
        for (Field field : ClientType.class.getFields()) {
            if (field.getDeclaringClass() != ClientType.class) {
                continue;
            }
            if (field.isEnumConstant()) {
                try {
                    ClientType clientType = (ClientType) field.get(null);
                    if (clientType.intVal() == intVal) {
                        return clientType;
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                    // A reflection access failure ends the search with null, the same result as an
                    // unmatched code.
                    return null;
                }
            }
        }
        // Reached for any code outside 1 to 11, such as 0 or 12, so callers must handle null.
        return null;
    }
}
