/*
 * Plain mutable holder for one device's battery readings, keyed by a device id, plus a nested enum
 * that turns raw status integers into named battery states.
 */
package com.velravik.sdk.platform.entity.v5;

public class BatteryInfo {
  int batteryFree;
  int batterySize;
  BatteryStatus batteryStatus;
  String deviceId;
  int standbyPower;
  long updateTime;
  int workPower;

  public int getBatteryFree() {
    return this.batteryFree;
  }

  public int getBatterySize() {
    return this.batterySize;
  }

  public BatteryStatus getBatteryStatus() {
    return this.batteryStatus;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public int getStandbyPower() {
    return this.standbyPower;
  }

  public long getUpdateTime() {
    return this.updateTime;
  }

  public int getWorkPower() {
    return this.workPower;
  }

  public void setBatteryFree(int batteryFree) {
    this.batteryFree = batteryFree;
  }

  public void setBatterySize(int batterySize) {
    this.batterySize = batterySize;
  }

  public void setBatteryStatus(BatteryStatus batteryStatus) {
    this.batteryStatus = batteryStatus;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setStandbyPower(int standbyPower) {
    this.standbyPower = standbyPower;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setWorkPower(int workPower) {
    this.workPower = workPower;
  }

  /**
   * Status codes 0 to 4 in declaration order; BATTERY_OTHER is both code 4 and the fallback when
   * decoding.
   */
  public enum BatteryStatus {
    BATTERY_NULL(0),
    BATTERY_USING(1),
    BATTERY_NOT_IN_USE(2),
    BATTERY_DAMAGED(3),
    BATTERY_OTHER(4);

    private int type;

    BatteryStatus(int type) {
      this.type = type;
    }

    /**
     * Decodes by a chain of equality tests rather than the stored type field: 0 to 3 map to their
     * named states and any other value, e.g. -1 or 9, gives BATTERY_OTHER, never null.
     */
    public static BatteryStatus getBatteryStatus(int status) {
      return status == 0 ? BatteryStatus.BATTERY_NULL : status == 1 ? BATTERY_USING :
          status == 2 ? BATTERY_NOT_IN_USE : status == 3 ? BATTERY_DAMAGED : BATTERY_OTHER;
    }
  }
}
