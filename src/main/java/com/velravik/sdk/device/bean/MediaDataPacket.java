/*
 * A plain holder pairing a device id and MsgType tag with one AvData frame plus a loss count.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.MsgType;

/**
 * One frame from a device with its device id and kind, as queued by the dispatchers.
 */
public class MediaDataPacket {
    public String devId;
    public MsgType type;
    public AvData data;
    /**
     * Number of frames lost before this one; 0 when none.
     */
    public int pktLoss;

    /**
     * pktLoss is not set here, so it stays 0 until a caller assigns it.
     */
    public MediaDataPacket(String devId, MsgType type, AvData data) {
        this.devId = devId;
        this.type = type;
        this.data = data;
    }
}
