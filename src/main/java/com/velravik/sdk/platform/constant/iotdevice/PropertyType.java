/*
 * Ties each property kind to its integer type. getPropertyType scans values() in declaration order
 * and returns null for an unknown value such as 0.
 */
package com.velravik.sdk.platform.constant.iotdevice;

/**
 * 设备自定义数据的类型，每种类型在云端单独保存一份数据
 */
public enum PropertyType {
    CUSTOM(1),
    SCENE(2),
    CONFIG(3),
    ;

    private int typeValue;

    PropertyType(int typeValue) {
        this.typeValue = typeValue;
    }

    public static PropertyType getPropertyType(int typeValue) {
        for (PropertyType type : values()) {
            if (type.typeValue == typeValue) {
                return type;
            }
        }
        return null;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
