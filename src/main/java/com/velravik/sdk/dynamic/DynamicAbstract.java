/*
 * Serializable so it can go through Java serialization; every field is public and settable, and
 * nothing here checks or converts its values.
 */
package com.velravik.sdk.dynamic;

import java.io.Serializable;

/**
 * 一组合并消息的摘要
 */
public class DynamicAbstract implements Serializable {
    public long mergeId;
    public String deviceId;
    public int msgType;
    public long mergeTime;
    public int msgCount;
    public boolean hasAtt;
    public String attPath;
    public boolean hasRecord;
    public String recordPath;
    public int offset;
    public int chanNo;
}
