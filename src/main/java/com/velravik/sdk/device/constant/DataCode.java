/*
 * Lists stream encodings with their int codes, which fill 0x01 to 0x06 and 0x65 to 0x70 and add
 * 0xc8 and 0xc9, and finds a constant by its code.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 码流的编码
 */
public enum DataCode {
    /**
     * H264 码流
     */
    H264(0x01),
    /**
     * MPEG 码流
     */
    MPEG(0x02),
    /**
     * MJPEG 码流
     */
    MJPEG(0x03),
    /**
     * H265 码流
     */
    H265(0x04),
    /**
     * 海思测试 H265 码流
     */
    H265_HISILICON(0x05),
    /**
     * MJPEG 差分码流
     */
    MJPEG_DIFT(0x06),
    /**
     * G711A
     */
    G711A(0x65),
    /**
     * ULAW
     */
    ULAW(0x66),
    /**
     * G711U
     */
    G711U(0x67),
    /**
     * PCM
     */
    PCM(0x68),
    /**
     * ADPCM
     */
    ADPCM(0x69),
    /**
     * G721
     */
    G721(0x6a),
    /**
     * G723
     */
    G723(0x6b),
    /**
     * G726_16
     */
    G726_16(0x6c),
    /**
     * G726_24
     */
    G726_24(0x6d),
    /**
     * G726_32
     */
    G726_32(0x6e),
    /**
     * G726_40
     */
    G726_40(0x6f),
    /**
     * AAC
     */
    AAC(0x70),
    /**
     * JPG
     */
    JPG(0xc8),
    PCM_NOT_CONVERT_G711A(0xc9);

    private final int intVal;

    DataCode(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Compares each public enum constant's code with intVal by reflection; the codes are distinct,
     * so the first match is the only one. A code in a gap, such as 0x07, returns null.
     */
    public static DataCode getDataCode(int intVal) {
        for (Field field : DataCode.class.getFields()) {
            if (field.getDeclaringClass() != DataCode.class) {
                continue;
            }
            if (field.isEnumConstant()) {
                try {
                    DataCode dataCode = (DataCode) field.get(null);
                    if (dataCode.intVal() == intVal) {
                        return dataCode;
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                    // An access failure returns null at once, so null can mean either an unknown
                    // code or a failed lookup.
                    return null;
                }
            }
        }
        return null;
    }
}
