/*
 * Lists pan-tilt-zoom commands with int codes, 0x64 to 0x81 in one unbroken run plus 0xc8 for
 * PANORAMA, and finds a command by its code.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 云台操作 选项
 */
public enum PTZ {

    /**
     * 云台停止操作
     */
    STOP(0x64),
    /**
     * 上移
     */
    MOVE_UP(0x65),
    /**
     * 下移
     */
    MOVE_DOWN(0x66),
    /**
     * 左移
     */
    MOVE_LEFT(0x67),
    /**
     * 右移
     */
    MOVE_RIGHT(0x68),
    /**
     * 左上移动
     */
    MOVE_UPLEFT(0x69),
    /**
     * 左下移动
     */
    MOVE_DOWNLEFT(0x6a),
    /**
     * 右上移动
     */
    MOVE_UPRIGHT(0x6b),
    /**
     * 右下移动
     */
    MOVE_DOWNRIGHT(0x6c),
    /**
     * 光圈缩小
     */
    IRIS_IN(0x6d),
    /**
     * 光圈放大
     */
    IRIS_OUT(0x6e),
    /**
     * 聚焦+
     */
    FOCUS_ON(0x6f),
    /**
     * 聚焦-
     */
    FOCUS_OUT(0x70),
    /**
     * 变焦+
     */
    ZOOM_IN(0x71),
    /**
     * 变焦-
     */
    ZOOM_OUT(0x72),
    /**
     * 设置预设位
     */
    SET_PSP(0x73),
    /**
     * 调用预设位
     */
    CALL_PSP(0x74),
    /**
     * 删除预设位
     */
    DELETE_PSP(0x75),
    /**
     * 开始设置巡航
     */
    BEGIN_CRUISE_SET(0x76),
    /**
     * 设置巡航
     */
    SET_CRUISE(0x77),
    /**
     * 结束设置巡航
     */
    END_CRUISE_SET(0x78),
    /**
     * 调用巡航
     */
    CALL_CRUISE(0x79),
    /**
     * 删除巡航
     */
    DELETE_CRUISE(0x7a),
    /**
     * 停止巡航
     */
    STOP_CRUISE(0x7b),
    /**
     * 自动巡航
     */
    AUTO_SCAN(0x7c),
    /**
     * 雨刷开启
     */
    RAINBRUSH_START(0x7d),
    /**
     * 雨刷关闭
     */
    RAINBRUSH_STOP(0x7e),
    /**
     * 灯光开启
     */
    LIGHT_ON(0x7f),
    /**
     * 灯光关闭
     */
    LIGHT_OFF(0x80),
    /**
     * 云台最大
     */
    MAX(0x81),

    /**
     * 全景
     */
    PANORAMA(0xc8)
    ;

    /**
     * Private, so getFields in getPTZ never returns it and only the constants are compared.
     */
    private final int num;

    PTZ(int num) {
    this.num = num;
  }

  public int intVal() {
    return num;
  }

  /**
   * Scans the public fields by reflection, skipping any not declared here, and returns the
   * constant with a matching code: 0x65 gives MOVE_UP, while 0x82 to 0xc7 fall in the gap and give
   * null.
   */
  public static PTZ getPTZ(int intVal) {
    for (Field field : PTZ.class.getFields()) {
      if (field.getDeclaringClass() != PTZ.class) {
        continue;
      }
      if (field.isEnumConstant()) {
        try {
          PTZ ptz = (PTZ) field.get(null);
          if (ptz.intVal() == intVal) {
            return ptz;
          }
        } catch (IllegalAccessException e1) {
          e1.printStackTrace();
          // An access failure returns null immediately, the same result callers get for an unknown
          // code.
          return null;
        }
      }
    }
    // Reached when no constant matched, as for 0 or 0x63, which is just below STOP.
    return null;
  }
}
