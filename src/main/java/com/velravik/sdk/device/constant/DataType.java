/*
 * Names the five data channel kinds with codes 0x01 to 0x05 and maps a code back to its constant.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 通道类型
 */
public enum DataType {
    /**
     * 音频通道
     */
    AUDIO_DATA(0x01),
    /**
     * 视频通道
     */
    VIDEO_DATA(0x02),
    /**
     * 图片通道
     */
    PIC_DATA(0x03),
    /**
     * 扩展通道
     */
    EXTEND_DATA(0x04),
    /**
     * SDK 内部使用
     */
    DANA_DATA(0x05);

    private final int intVal;

    DataType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Reflection scan of the public constants; any code outside 1 to 5, for example 0, returns
     * null, as does an access failure.
     */
    public static DataType getDataType(int intVal) {
        for (Field field : DataType.class.getFields()) {
            if (field.getDeclaringClass() != DataType.class) {
                continue;
            }
            if (field.isEnumConstant()) {
                try {
                    DataType dataType = (DataType) field.get(null);
                    if (dataType.intVal() == intVal) {
                        return dataType;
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
