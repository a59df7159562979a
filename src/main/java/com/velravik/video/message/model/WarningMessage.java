/*
 * Model of one device warning shown in the message list. It holds the raw push record plus display
 * data: a title, icon, content text, device id, thumbnail path and whether cloud service was open
 * for the device. Id and time live in the base class, so equality and newest-first sorting follow
 * its rules.
 */
package com.velravik.video.message.model;

import android.graphics.drawable.Drawable;

import com.velravik.sdk.platform.entity.v3.PushMsg;

public class WarningMessage extends AbstractMessage {
    private String msgTitle;
    private Drawable msgIcon;
    private String msgContent;
    private PushMsg pushMsg;
    private boolean cloudOpened;

    private String deviceId;

    private String thumbFilePath;
    public WarningMessage(String id) {
        super(id);
    }

    /**
     * Stores only the push record. Id, time, device id and title stay unset until the setters fill
     * them.
     */
    public WarningMessage(PushMsg msg) {
        pushMsg = msg;
    }

    public WarningMessage() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public boolean isCloudOpened() {
        return cloudOpened;
    }

    public void setCloudOpened(boolean cloudOpened) {
        this.cloudOpened = cloudOpened;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    @Override
    public String toString() {
        // The push record, content text and base-class id and time are left out of this text.
        return "WarningMessage{" +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgIcon=" + msgIcon +
                ", cloudOpened=" + cloudOpened +
                ", deviceId='" + deviceId + '\'' +
                ", thumbFilePath='" + thumbFilePath + '\'' +
                '}';
    }
}
