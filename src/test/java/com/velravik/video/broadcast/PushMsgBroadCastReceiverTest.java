/*
 * Sends one alarm broadcast for each of five push message kinds and checks that the notification
 * posted for each carries that kind's title string.
 */
package com.velravik.video.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obvetro.h5video.app.R;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class PushMsgBroadCastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void eachAlarmKindIsNotifiedUnderItsOwnTitle() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // kinds and titles are parallel arrays: index i pairs a message kind with the string
        // resource expected as its title.
        PushMsgType[] kinds = {PushMsgType.PASSWD_INCORRECT, PushMsgType.SOS, PushMsgType.DEV_ONLINE,
                PushMsgType.DEV_OFFLINE, PushMsgType.BATTERY_POWERED};
        int[] titles = {R.string.warn_message_wrong_password, R.string.warn_message_sos, R.string.warn_message_online,
                R.string.warn_message_offline, R.string.warn_message_battery_powered};
        for (int i = 0; i < kinds.length; i++) {
            PushMsg alarm = new PushMsg();
            // Each alarm gets its own id, 800 to 804.
            alarm.setMsgId("80" + i);
            alarm.setDeviceId("CAM-0001");
            alarm.setAlarmDeviceId("CAM-0001");
            alarm.setMsgType(kinds[i]);
            // as PushUtils hands a first-arrived alarm to the app
            app.sendBroadcast(new Intent(PushMsgBroadCastReceiver.INTENT_ACTION_ALARM_MSG).setPackage(app.getPackageName())
                    .putExtra(PushMsgBroadCastReceiver.EXTRA_MSG, alarm));
            // Idling gives the broadcast time to be delivered and the notification to be posted
            // before it is read.
            Harness.idle(10);
            // Every alarm is posted under id 1001, so each pass replaces the previous notification
            // and reads the latest one; a failure message names the kind.
            assertEquals(kinds[i].name(), app.getString(titles[i]),
                    shadowOf(shadowOf(notifications).getNotification(1001)).getContentTitle());
        }
    }
}
