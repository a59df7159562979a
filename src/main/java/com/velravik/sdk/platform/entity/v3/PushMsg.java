/*
 * Holds one device push or alarm message: ids for the message, device and alarming device, alarm
 * level and time, attachment and recording details, title and body, type, read and handling state,
 * reporter account details and a doorbell action. Every field except the doorbell action is set
 * and read back as stored; the doorbell action is set from an int code and read back as a
 * DoorbellAction. Primitive fields start at 0 or false, and object fields at null.
 */
package com.velravik.sdk.platform.entity.v3;

import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;

import java.io.Serializable;

/**
 * 设备推送(报警)消息
 */
public class PushMsg implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams readable across compatible edits such as adding a
     * field; without it the runtime computes an id from the class shape, and such a change would
     * break reading older data.
     */
    private static final long serialVersionUID = 1L;

    private String pushId;
    private String msgId;
    private String deviceId;
    /**
     * Kept separate from deviceId; the two are set by different setters and may hold different
     * ids.
     */
    private String alarmDeviceId;
    private AlarmLevel alarmLevel;
    private long alarmTime;
    private String attPath;
    private String attType;
    /**
     * Primitive int, so a message with no channel set reads 0, which cannot be told apart from a
     * real channel 0.
     */
    private int channel;
    private long createTime;
    /**
     * recordStartTime and recordTimeLen are stored as given; nothing here converts units or checks
     * that the length is non-negative.
     */
    private long recordStartTime;
    private long recordTimeLen;
    private String msgTitle;
    private String msgBody;
    private PushMsgType msgType;
    /**
     * hasAttachment and hasRecord are plain flags, independent of attPath and recordPath, so a
     * message can carry a path while its flag is false.
     */
    private boolean hasAttachment;
    private boolean hasRecord;
    /**
     * Reads false on a new object; setRead changes only this field, not msgStatus.
     */
    private boolean read;
    private String recordPath;
    private RecordStoreSite recordSite;
    private MsgStatus msgStatus;
    private String reporterAcc;
    private String reporterAccLikeName;
    private String reporterAccRemark;
    /**
     * 门铃消息的处理结果, 由服务器的state编码转换而来
     */
    private DoorbellAction doorBellAction;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlarmDeviceId() {
        return alarmDeviceId;
    }

    public void setAlarmDeviceId(String alarmDeviceId) {
        this.alarmDeviceId = alarmDeviceId;
    }

    public AlarmLevel getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(AlarmLevel alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAttPath() {
        return attPath;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public String getAttType() {
        return attType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public long getRecordTimeLen() {
        return recordTimeLen;
    }

    public void setRecordTimeLen(long recordTimeLen) {
        this.recordTimeLen = recordTimeLen;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(PushMsgType msgType) {
        this.msgType = msgType;
    }

    /**
     * Named hasAttachment() rather than getHasAttachment or isHasAttachment, so JavaBeans
     * introspection does not treat it as a property read method; the same holds for hasRecord().
     */
    public boolean hasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public boolean hasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public RecordStoreSite getRecordSite() {
        return recordSite;
    }

    public void setRecordSite(RecordStoreSite recordSite) {
        this.recordSite = recordSite;
    }

    public MsgStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getReporterAcc() {
        return reporterAcc;
    }

    public void setReporterAcc(String reporterAcc) {
        this.reporterAcc = reporterAcc;
    }

    public String getReporterAccLikeName() {
        return reporterAccLikeName;
    }

    public void setReporterAccLikeName(String reporterAccLikeName) {
        this.reporterAccLikeName = reporterAccLikeName;
    }

    public String getReporterAccRemark() {
        return reporterAccRemark;
    }

    public void setReporterAccRemark(String reporterAccRemark) {
        this.reporterAccRemark = reporterAccRemark;
    }

    public DoorbellAction getDoorBellAction() {
        return doorBellAction;
    }

    /**
     * Takes the server state code (0 refuse, 1 unlock, 2 ignore); any other code leaves null.
     */
    public void setDoorBellAction(int state) {
        // Delegates the code-to-enum mapping to DoorbellAction.getDoorbellAction and overwrites
        // any earlier value with its result; because the parameter is an int, bean tools do not
        // pair this setter with getDoorBellAction.
        this.doorBellAction = DoorbellAction.getDoorbellAction(state);
    }

}
