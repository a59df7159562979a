/*
 * Mutable list item for a share-related system message. To AbstractMessage it adds the device id,
 * title, content, state text and share kind. It also adds whether the agree and reject buttons are
 * shown.
 */
package com.velravik.video.message.model;

/**
 * A system message as the message list shows it: title, content, a state text and, for a share
 * offered to me, the agree and reject buttons.
 */
public class SystemMessage extends AbstractMessage {
    private String deviceId;
    private String title;
    private String content;
    private String state;
    /**
     * Stays false unless a caller sets it.
     */
    private boolean showAgreeReject;
    private SystemMessageType messageType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShowAgreeReject() {
        return showAgreeReject;
    }

    public void setShowAgreeReject(boolean showAgreeReject) {
        this.showAgreeReject = showAgreeReject;
    }

    public SystemMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(SystemMessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public String toString() {
        // Uses id and utcTime inherited from AbstractMessage, and leaves out content, state and
        // the button flag.
        return "SystemMessage{" +
                "id=" + id +
                ", utcTime=" + utcTime +
                ", deviceId='" + deviceId + '\'' +
                ", title='" + title + '\'' +
                ", messageType=" + messageType +
                '}';
    }
}
