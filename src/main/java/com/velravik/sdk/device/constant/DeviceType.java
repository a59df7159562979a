/*
 * Names device kinds with their int codes and maps a code back to a constant, giving Unknown_type
 * rather than null when nothing matches.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 设备类型
 */
public enum DeviceType {
    /**
     * 所有
     */
    ALL(0),
    /**
     * IPC 摄像头
     */
    IPC(1),
    /**
     * DVR
     */
    DVR(2),
    /**
     * NVR
     */
    NVR(3),
    /**
     * 第一次有混音功能的 DVR，但是不支持多通道
     */
    DVR_NO_MIX_NO_MULTI_CHANNEL(4),
    /**
     * 第一次有混音功能的 NVR，但是不支持多通道
     */
    NVR_NO_MIX_NO_MULTI_CHANNEL(5),
    /**
     * 第一次有混音功能的 DVR，但是支持多通道
     */
    DVR_NO_MIX_MULTI_CHANNEL(6),
    /**
     * 第一次有混音功能的 NVR，但是支持多通道
     */
    NVR_NO_MIX_MULTI_CHANNEL(7),
    /**
     * 拼接的 DVR
     */
    DVR_SPLIT(8),
    /**
     * 拼接的 NVR
     */
    NVR_SPLIT(9),

    DANALENVR(100),
    /**
     * 环震设备
     */
    RING(0x0000EA64),
    /**
     * 车库设备
     */
    GARAGE_DOOR_OPENER_WITH_CAMERA(0x0000EA65),

    NAS_DEVICE(0x0000EA67),

    IPC_HUB(64444),
    FISH_EYE_IPC(64445),
    DV(64446),
    SMART_PHOTO(60618),

    /**
     * 未知设备
     */
    Unknown_type(-1);

    private final int device_type;

    DeviceType(int device_type) {
        this.device_type = device_type;
    }

    public int intVal() {
        return device_type;
    }

    public static DeviceType getDeviceType(int intVal) {
        Field[] fields = DeviceType.class.getFields();
        // Starts at Unknown_type but is overwritten by each constant examined; on no match the
        // method returns Unknown_type directly, not this variable.
        DeviceType deviceType = DeviceType.Unknown_type;
        for (Field field : fields) {
            if (field.getDeclaringClass() != DeviceType.class) {
                continue;
            }

            if (field.isEnumConstant()) {
                try {
                    // The constants are static fields, so Field.get ignores the object passed in;
                    // passing Unknown_type here has no effect on the lookup.
                    deviceType = (DeviceType) field.get(Unknown_type);
                    if (deviceType != null && deviceType.intVal() == intVal) {
                        // The codes are distinct, so only one constant can match; RING's
                        // 0x0000EA64, for example, is 60004.
                        return deviceType;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return DeviceType.Unknown_type;
                }
            }
        }
        // Any unmatched code lands here, so getDeviceType(-1) and getDeviceType(12345) both give
        // Unknown_type and cannot be told apart by the result.
        return Unknown_type;
    }
}
