/*
 * Adds public trial_duration, plan_name and device_name fields to the base system message.
 */
package com.velravik.sdk.platform.message.system;

/**
 * @hide
 * 云服务即将过期系统消息
 */
public class SdkCloudExpireSysMsg extends SdkBaseSysMsg {
  public int trial_duration;
  public String plan_name;
  public String device_name;
}
