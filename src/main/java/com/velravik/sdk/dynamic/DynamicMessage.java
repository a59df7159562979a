/*
 * Serializable holder of one device message from a merged group; every field is public and
 * unchecked, and times and lengths are kept as raw numbers that no code here converts or
 * interprets.
 */
package com.velravik.sdk.dynamic;

import java.io.Serializable;

/**
 * 合并消息组中的一条设备消息
 */
public class DynamicMessage implements Serializable {
    public long msgId;
    public long pushId;
    public String deviceId;
    public String reporterName;
    public String reporterLikeName;
    public String reporterRemark;
    public int state;
    public int msgType;
    public String msgTitle;
    public String msgBody;
    public boolean hasAtt;
    public int attType;
    public String attPath;
    public boolean hasRecord;
    public long startTime;
    public int timeLen;
    public int saveSite;
    public String savePath;
    public long createTime;
    public long alarmTime;
    public int alarmLevel;
    public String alarmRawDeviceId;
    public int chanNo;
}
