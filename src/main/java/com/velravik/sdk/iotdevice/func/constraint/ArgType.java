/*
 * Maps the type strings "intrange", "doublerange" and "enum" to INT, DOUBLE and ENUM. An unknown
 * or null string gives null, because equals on null is false.
 */
package com.velravik.sdk.iotdevice.func.constraint;

public enum ArgType {
    /**
     * 范围值
     */
    INT("intrange"),
    /**
     * 范围值
     */
    DOUBLE("doublerange"),
    /**
     * 枚举值
     */
    ENUM("enum");

    public static ArgType getArgType(String typeValue) {
        return INT.type.equals(typeValue) ? INT : (DOUBLE.type.equals(typeValue) ? DOUBLE
                : (ENUM.type.equals(typeValue) ? ENUM : null));
    }

    public String getTypeValue() {
        return type;
    }

    private String type;

    private ArgType(String type) {
        this.type = type;
    }
}
