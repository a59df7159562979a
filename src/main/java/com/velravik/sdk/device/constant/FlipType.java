/*
 * Names the four image flip modes with codes 0 to 3 and finds a mode by its code through a
 * reflection scan of the public constants.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum FlipType {

    /**
     * 正常
     */
    UPRIGHT(0x00),

    /**
     * 水平翻转
     */
    HORIZONTAL(0x01),

    /**
     * 垂直翻转
     */
    VERTICAL(0x02),

    /**
     * 旋转180度
     */
    TURN180(0x03);

    final int num;

    FlipType(int num) {
        this.num = num;
    }

    public int intVal() {
        return num;
    }

    /**
     * num is package-private, so getFields never returns it; any code other than 0 to 3, or an
     * access failure, gives null.
     */
    public static FlipType getFlipType(int intVal) {
        for (Field field : FlipType.class.getFields()) {
            if (field.getDeclaringClass() != FlipType.class) {
                continue;
            }
            if (field.isEnumConstant()) {
                try {
                    FlipType flipType = (FlipType) field.get(null);
                    if (flipType.intVal() == intVal) {
                        return flipType;
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
