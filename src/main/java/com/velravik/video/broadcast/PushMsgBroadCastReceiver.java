/*
 * Turns alarm and system push broadcasts into notifications, then sends INTENT_NEW_MSG so other
 * listeners can refresh.
 */
package com.velravik.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.video.notifycation.NotificationManager;

public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    public static final String EXTRA_MSG = "extra_msg";
    public static final String INTENT_ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG_2";
    public static final String INTENT_ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG_2";
    public final static String INTENT_NEW_MSG = "INTENT_NEW_MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (INTENT_ACTION_ALARM_MSG.equals(intent.getAction())) {
                // The extra under EXTRA_MSG must be a PushMsg; any other Serializable type throws
                // ClassCastException at this cast.
                PushMsg msg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG);
                NotificationManager.getInstance().notifyAlarmMsg(msg);
            } else if (INTENT_ACTION_SYS_MSG.equals(intent.getAction())) {
                SdkBaseSysMsg sysMsg = (SdkBaseSysMsg) intent.getSerializableExtra(EXTRA_MSG);
                NotificationManager.getInstance().notifySysMsg(sysMsg);
            }
            // Sent for every non-null intent, including actions that neither branch matched.
            notifyNewMsg(context);
        }
    }

    private void notifyNewMsg(Context ctx) {
        Intent intent = new Intent();
        intent.setAction(INTENT_NEW_MSG);
        // The broadcast carries no extras, so receivers learn only that something new arrived.
        ctx.sendBroadcast(intent);
    }
}
