/*
 * Groups per-day message flags for one device: a device id plus a list of MsgFlagDetail entries,
 * each pairing a day time value with an integer status.
 */
package com.velravik.sdk.platform.entity.v5;

import java.util.List;

/**
 * @hide
 */
public class MsgFlagEntity {
  String device_id;
  List<MsgFlagDetail> device_msg;

  public String getDevice_id() {
    return this.device_id;
  }

  public List<MsgFlagDetail> getDevice_msg() {
    return this.device_msg;
  }

  public void setDevice_id(String device_id) {
    this.device_id = device_id;
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show through getDevice_msg.
   */
  public void setDevice_msg(List<MsgFlagDetail> device_msg) {
    this.device_msg = device_msg;
  }

  public String toString() {
    return "MsgFlagEntity{device_id='" + this.device_id + '\'' + ", device_msg="
        + this.device_msg + '}';
  }

  public static class MsgFlagDetail {
    long day_time;
    int status;

    public long getDay_time() {
      return this.day_time;
    }

    public int getStatus() {
      return this.status;
    }

    public void setDay_time(long day_time) {
      this.day_time = day_time;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    /**
     * Labels itself MsgFlagEntity, so inside the parent's toString each entry prints with the same
     * prefix as the container.
     */
    public String toString() {
      return "MsgFlagEntity{day_time=" + this.day_time + ", status=" + this.status + '}';
    }
  }
}
