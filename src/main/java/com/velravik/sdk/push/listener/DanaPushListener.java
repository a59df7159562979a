/*
 * Adapts native push callbacks into PushMsg objects for subclasses. The native onReceive copies
 * the fields of each message body into a new PushMsg and passes it to the abstract
 * onReceive(PushMsg). The start and stop callbacks do nothing.
 */
package com.velravik.sdk.push.listener;

import android.util.Log;

import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.jni.DanaPush;

/**
 * Summary: velravik.jni推送的回调
 */
public abstract class DanaPushListener implements PushListener {
    /**
     * 推送消息入口
     */
    public abstract void onReceive(PushMsg msg);

    @Override
    public void onStart() {

    }

    @Override
    public void onStartFailure() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReceive(DanaPush.PushMsgInfo msgInfo) {
        PushMsg msg;
        // Messages of type 2 and 3 are dropped without a log or callback. Any other type is logged
        // and converted.
        if (msgInfo.msgType != 2 && msgInfo.msgType != 3) {
            Log.e("danaPush", "msgType = " + PushMsgType.getMsgType(msgInfo.danaMsgBody.type) + "; devId = " + msgInfo.danaMsgBody.deviceId);
            msg = new PushMsg();
            msg.setPushId(msgInfo.danaMsgBody.pushId);
            msg.setDeviceId(msgInfo.danaMsgBody.deviceId);
            msg.setAttPath(msgInfo.danaMsgBody.attPath);
            msg.setAttType(msgInfo.danaMsgBody.attType);
            // The alarm level and message type arrive as raw codes and are mapped through their
            // lookup helpers before being stored.
            msg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.danaMsgBody.alarmLevel));
            msg.setChannel(msgInfo.danaMsgBody.channel);
            msg.setCreateTime(msgInfo.danaMsgBody.occurrenceTime);
            msg.setRecordStartTime(msgInfo.danaMsgBody.startTime);
            msg.setMsgBody(msgInfo.danaMsgBody.body);
            msg.setMsgType(PushMsgType.getMsgType(msgInfo.danaMsgBody.type));
            msg.setAlarmDeviceId(msgInfo.danaMsgBody.alarmRawDeviceId);
            // The argument has the static type PushMsg, so this calls the abstract overload, not
            // this method again.
            onReceive(msg);
        }
    }

    @Override
    public boolean onCheckStatus(boolean heartbeat) {
        // The heartbeat flag is returned unchanged, so status is whatever the caller reports.
        return heartbeat;
    }
}
