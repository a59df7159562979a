/*
 * Names the two mains frequencies and maps a number to one of them.
 */
package com.velravik.sdk.device.constant;

/**
 * 电源频率
 */
public enum PowerFrequency {
    /**
     * 50HZ
     */
    _50HZ(0),
    /**
     * 60HZ
     */
    _60HZ(1);

    private final int num;

    PowerFrequency(int num) {
    this.num = num;
  }

  public int intVal() {
    return num;
  }

  /**
   * Accepts both the codes 0 and 1 and the literal values 50 and 60, so 0 and 50 both give _50HZ;
   * anything else gives null.
   */
  public static PowerFrequency getPowerFrequency(int num) {
      if (num == _50HZ.num) {
          return _50HZ;
      } else if (num == _60HZ.num) {
          return _60HZ;
      } else if (num == 50) {
          return _50HZ;
      } else if (num == 60) {
          return _60HZ;
      } else {
          return null;
      }
  }
}
