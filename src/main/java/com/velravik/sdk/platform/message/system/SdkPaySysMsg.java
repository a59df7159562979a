/*
 * Holds the fields of one subscription-related system message as plain public values on top of
 * SdkBaseSysMsg, with no logic of its own.
 */
package com.velravik.sdk.platform.message.system;

/**
 * @hide
 * 服务订购类系统消息（订购成功、取消、欠费、续费成功）
 */
public class SdkPaySysMsg extends SdkBaseSysMsg {
  /** 套餐名称 */
  public String serviceName;
  public String deviceName;
  /** 试用时长及其单位 */
  public int trailTimeSize;
  public String trailTimeUnit;
  /** 扣费日 */
  public String payDay;
  public String cardNumber;
  public String money;
  public String payMethod;
}
