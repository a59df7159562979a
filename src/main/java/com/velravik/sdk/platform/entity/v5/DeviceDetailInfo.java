/*
 * Mutable bean describing one device's details, with snake_case fields and matching accessors such
 * as getChannel_num. It does no validation or conversion: each getter returns exactly what its
 * setter last stored, and fields never set stay null, or 0 for channel_num.
 */
package com.velravik.sdk.platform.entity.v5;

import com.velravik.sdk.platform.constant.device.OnlineType;

/**
 * @hide
 */
public class DeviceDetailInfo {
  /**
   * The only primitive field, so it reads 0 when unset while every other field reads null.
   */
  int channel_num;
  String class_code;
  String device_id;
  String ipaddr;
  String like_name;
  String location;
  /**
   * Held as an OnlineType constant rather than a raw code; setOnline stores whatever constant it
   * gets, including null.
   */
  OnlineType online;
  String owner_like_name;
  String owner_name;
  String sn;
  String sup_netset;

  public int getChannel_num() {
    return this.channel_num;
  }

  public String getClass_code() {
    return this.class_code;
  }

  public String getDevice_id() {
    return this.device_id;
  }

  public String getIpaddr() {
    return this.ipaddr;
  }

  public String getLike_name() {
    return this.like_name;
  }

  public String getLocation() {
    return this.location;
  }

  public OnlineType getOnline() {
    return this.online;
  }

  public String getOwner_like_name() {
    return this.owner_like_name;
  }

  public String getOwner_name() {
    return this.owner_name;
  }

  public String getSn() {
    return this.sn;
  }

  public String getSup_netset() {
    return this.sup_netset;
  }

  public void setChannel_num(int channel_num) {
    this.channel_num = channel_num;
  }

  public void setClass_code(String class_code) {
    this.class_code = class_code;
  }

  public void setDevice_id(String device_id) {
    this.device_id = device_id;
  }

  public void setIpaddr(String ipaddr) {
    this.ipaddr = ipaddr;
  }

  public void setLike_name(String like_name) {
    this.like_name = like_name;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setOnline(OnlineType online) {
    this.online = online;
  }

  public void setOwner_like_name(String owner_like_name) {
    this.owner_like_name = owner_like_name;
  }

  public void setOwner_name(String owner_name) {
    this.owner_name = owner_name;
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  public void setSup_netset(String sup_netset) {
    this.sup_netset = sup_netset;
  }
}
