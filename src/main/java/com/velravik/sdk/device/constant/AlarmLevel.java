/*
 * Names the four alarm levels and converts between them and their int codes 0 to 3.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 报警等级
 */
public enum AlarmLevel {
    /**
     * 关闭
     */
    Close(0x0000),
    /**
     * 低
     */
    Low(0x0001),
    /**
     * 中
     */
    Medium(0x0002),
    /**
     *  高
     */
    High(0x0003);

    private final int intVal;

    AlarmLevel(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }

    public static AlarmLevel getAlarmLevel(int intVal) {
        Field[] fields = AlarmLevel.class.getFields();
        AlarmLevel alarmLevel = null;
        for (Field field : fields) {
            // getFields sees only public fields, so the private intVal is skipped and only the
            // constants are compared.
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == AlarmLevel.class) {
                try {
                    alarmLevel = (AlarmLevel) field.get(null);
                    if (alarmLevel.getIntVal() == intVal) {
                        return alarmLevel;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Unknown codes fall back to looking up 0, which matches Close, so getAlarmLevel(7)
        // returns Close rather than null.
        return getAlarmLevel(0x0000);
    }

}
