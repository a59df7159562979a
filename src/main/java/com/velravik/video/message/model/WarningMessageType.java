/*
 * Warning categories shown to the user, each holding the string resource id of its display label.
 * getWarningMessageType turns a push record's type into one of these values, with a doorbell press
 * split into answered or missed by its action. Every constant here is returned by some branch of
 * that method. Push types with no branch fall back to UNKNOWN.
 */
package com.velravik.video.message.model;

import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.obvetro.h5video.app.R;

public enum WarningMessageType {
    MOTION(R.string.warn_message_motion),
    SOUND(R.string.warn_message_sound),
    INFRARED(R.string.warn_message_infrared),
    OTHER(R.string.warn_message_other),
    HUMAN_INDUCTION(R.string.warn_message_human_induction),//人体感应
    SMOKE(R.string.warn_message_smoke),
    GARAGE_OPEN(R.string.warn_message_garage_open),
    MENCI_OPEN(R.string.warn_message_menci_open),
    MENCI_CLOSE(R.string.warn_message_menci_close),
    GLASS_BOKEN(R.string.warn_message_glass_broken),
    VISITOR(R.string.warn_message_visitor),
    LOW_BATTERY(R.string.warn_message_low_battery),
    WRONG_PASSWORD(R.string.warn_message_wrong_password),
    SOS(R.string.warn_message_sos),
    ONLINE(R.string.warn_message_online),
    OFFLINE(R.string.warn_message_offline),
    BATTERY_POWERED(R.string.warn_message_battery_powered),
    VIDEO_LOST(R.string.warn_message_video_lost),
    VIDEO_BLOCK(R.string.warn_message_video_block),
    DISK_FULL(R.string.warn_message_disk_full),
    DISK_ERROR(R.string.warn_message_disk_error),
    DISK_NOT_FORMATTED(R.string.warn_message_disk_not_formatted),
    GARAGE_CLOSE(R.string.warn_message_garage_close),
    DOORBELL_ANSWER(R.string.warn_message_answered),
    DOORBELL_MISS(R.string.warn_message_missed_call),
    SENSOR_BELL_PUSH(R.string.warn_message_sensorbell_press),//无线门铃按键被点击

    /**
     * Fallback for unmapped push types. It shares the label of OTHER but remains a separate value,
     * so callers can still tell the two apart.
     */
    UNKNOWN(R.string.warn_message_other)
    ;
    /**
     * Android string resource id for the label, passed in by each constant and read through
     * getRInt.
     */
    private int rInt;

    WarningMessageType(int id) {
        rInt = id;
    }

    /**
     * Compares the push type against a fixed chain of constants and returns at the first match.
     * pushMsg itself must not be null. A null type matches no branch and yields UNKNOWN. Types
     * that are labelled elsewhere but have no branch here, such as WATERLOGGING, SENSOR_DETECT,
     * SYSTEM and GARAGE_DOOR_TOGGLE, also end in UNKNOWN.
     */
    public static WarningMessageType getWarningMessageType(PushMsg pushMsg) {
        if (pushMsg.getMsgType() == PushMsgType.MOTION) {
            return MOTION;
        } else if (pushMsg.getMsgType() == PushMsgType.SOUND) {
            return SOUND;
        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
            return GARAGE_OPEN;
        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_CLOSE) {
            return GARAGE_CLOSE;
        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH) {
            // Only the UNLOCK action counts as answered. Any other action, null included, maps to
            // DOORBELL_MISS.
            return pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK ? DOORBELL_ANSWER : DOORBELL_MISS;
        } else if (pushMsg.getMsgType() == PushMsgType.INFRARED) {
            return INFRARED;
        } else if (pushMsg.getMsgType() == PushMsgType.OTHER) {
            return OTHER;
        } else if (pushMsg.getMsgType() == PushMsgType.HUMAM_INDUCTION) {
            return HUMAN_INDUCTION;
        } else if (pushMsg.getMsgType() == PushMsgType.SMOKE_DETECTOR) {
            return SMOKE;
        } else if (pushMsg.getMsgType() == PushMsgType.PASSWD_INCORRECT) {
            return WRONG_PASSWORD;
        } else if (pushMsg.getMsgType() == PushMsgType.SOS) {
            return SOS;
        } else if (pushMsg.getMsgType() == PushMsgType.DEV_ONLINE) {
            return ONLINE;
        } else if (pushMsg.getMsgType() == PushMsgType.DEV_OFFLINE) {
            return OFFLINE;
        } else if (pushMsg.getMsgType() == PushMsgType.BATTERY_POWERED) {
            return BATTERY_POWERED;
        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_OPEN) {//门窗开
            return MENCI_OPEN;
        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_CLOSE) {//门窗关
            return MENCI_CLOSE;
        } else if (pushMsg.getMsgType() == PushMsgType.GLASS_BROKEN) {
            return GLASS_BOKEN;
        } else if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
            // VISITOR is mapped here, although the presenter drops visitor pushes before building
            // its list.
            return VISITOR;
        } else if (pushMsg.getMsgType() == PushMsgType.LOW_BATTERY) {
            return LOW_BATTERY;
        } else if (pushMsg.getMsgType() == PushMsgType.VLOST) {
            return VIDEO_LOST;
        } else if (pushMsg.getMsgType() == PushMsgType.VMASK) {
            return VIDEO_BLOCK;
        } else if (pushMsg.getMsgType() == PushMsgType.DISKFULL) {
            return DISK_FULL;
        } else if (pushMsg.getMsgType() == PushMsgType.DISKERR) {
            return DISK_ERROR;
        } else if (pushMsg.getMsgType() == PushMsgType.DISK_NO_FORMAT) {
            return DISK_NOT_FORMATTED;
        } else if (pushMsg.getMsgType() == PushMsgType.SENSOR_BELL_PUSH) {//无线门铃按键
            return SENSOR_BELL_PUSH;
        } else {
            return UNKNOWN;
        }

    }

    /**
     * Returns a resource id, not text, so callers must resolve it through Resources.
     */
    public int getRInt() {
        return rInt;
    }
}
