/*
 * Names the two live stream types, with codes 0 and 1, and looks one up by its code.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 直播的类型
 */
public enum LiveType {
    /**
     * 普通的直播
     */
    NORMAL(0x00),
    /**
     * 微视视频电商直播
     */
    MSLIVE(0x01);

    final int live_type;

    LiveType(int num) {
        this.live_type = num;
    }

    public int intVal() {
        return live_type;
    }

    /**
     * Reflection scan of the public fields; live_type is package-private and not among them. Codes
     * other than 0 and 1, or an access failure, return null.
     */
    public static LiveType getLiveType(int intVal) {
        for (Field field : LiveType.class.getFields()) {
            if (field.getDeclaringClass() != LiveType.class) {
                continue;
            }
            if (field.isEnumConstant()) {
                try {
                    LiveType liveType = (LiveType) field.get(null);
                    if (liveType.intVal() == intVal) {
                        return liveType;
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
