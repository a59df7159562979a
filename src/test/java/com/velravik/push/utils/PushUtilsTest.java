/*
 * Drives push installation end to end against the harness server. The test user logs in,
 * PushUtils.installPush registers the platforms the server picks, and the server's recorded state
 * is then read back. install() blocks until the install callback reports success, and receipts()
 * reads the push_receipts list the server keeps, so the assertions check what the server saw
 * rather than client fields. The alarm test feeds one alarm through the SDK's own push and again
 * through FCM, and checks that it is notified once but receipted per channel. The second test
 * checks the token report made for a vendor push platform.
 */
package com.velravik.push.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvetro.h5video.app.R;
import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.service.v5.AccountServiceTest;
import com.velravik.sdk.push.DanaPushManager;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.DanaPushServiceTest;
import com.velravik.video.broadcast.PushMsgBroadCastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {
    /**
     * Robolectric's application for this test; the notifications and broadcasts sent through it
     * are inspected with shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start the push service. JUnit builds a new instance per test, so in
     * the other tests it stays null and tearDown skips it.
     */
    private ServiceController<DanaPushService> push;


    @After
    public void tearDown() {
        // Destroying the controller stops the service, so its connection does not survive into the
        // next test.
        if (push != null) push.destroy();
    }

    /** As the app's login handler (FullVideoActivity) installs push; returns once the picked platforms are registered. */
    private void install(boolean googlePlayServices) {
        // Set from the callback thread and read by the wait loop, hence atomic.
        AtomicBoolean installed = new AtomicBoolean();
        PushUtils.installPush(app, "alice", googlePlayServices, new PushUtils.InstallCallback() {
            @Override
            public void onInstallSuccess() {
                installed.set(true);
            }

            // A failure is not recorded, so a failed install shows up as the five-second wait
            // below timing out.
            @Override
            public void onInstallFailure() {
            }
        });
        assertTrue(Harness.waitUntil(installed::get, 5000));
    }

    /**
     * Returns the received_platform of every receipt the server holds for msgId, one entry per
     * receipt, so a message that came over two channels appears twice.
     */
    private List<String> receipts(String msgId) {
        List<String> platforms = new ArrayList<>();
        for (JsonElement e : Harness.serverState("push_receipts").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            // msg_id is compared as text, so a receipt matches whether the server stored the id as
            // the number 7101 or the string "7101".
            if (msgId.equals(r.get("msg_id").getAsString())) platforms.add(r.get("received_platform").getAsString());
        }
        return platforms;
    }

    @Test
    public void aPushedAlarmIsNotifiedOnceWhicheverChannelBringsItAndEachReceiptIsReported() {
        push = DanaPushServiceTest.loginAndStartPush();
        install(true); // with Play services the server picks FCM besides the SDK's own push
        // The alarm is injected only once the push connection is up; added earlier, it could be
        // sent before anything listens.
        assertTrue(Harness.waitUntil(DanaPushServiceTest::connected, 5000));

        // CAM-0001 reports motion: the server now holds the alarm for alice, and its push broker sends it
        JsonArray messages = Harness.serverState("device_messages").getAsJsonArray();
        JsonObject alarm = new JsonObject();
        alarm.addProperty("msg_id", 7101);
        alarm.addProperty("device_id", "CAM-0001");
        alarm.addProperty("alarm_raw_deviceid", "CAM-0001");
        alarm.addProperty("msg_type", 1);
        alarm.addProperty("create_time", System.currentTimeMillis());
        messages.add(alarm);
        Harness.putServerState("device_messages", messages);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, shown by the SDK push as soon as the broker sends the alarm.
        assertTrue(Harness.waitUntil(() -> shadowOf(notifications).size() == 1, 5000));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.warn_message_motion), shadowOf(shown).getContentTitle());
        // The notification text is the alarming device's id, which here is the same as device_id.
        assertEquals("CAM-0001", shadowOf(shown).getContentText());

        // the same alarm through FCM: kept as received there too, but the app is not told again
        PushMsg same = new PushMsg();
        same.setMsgId("7101");
        same.setDeviceId("CAM-0001");
        same.setAlarmDeviceId("CAM-0001");
        same.setMsgType(PushMsgType.MOTION);
        // Delivered as if FCM had received it, with the same msg id as the alarm already shown.
        PushDog.deliver(app, PushPlatform.FCM,
                new Intent(DanaPushManager.ACTION_ALARM_MSG).putExtra(DanaPushManager.EXTRA_MSG, same));
        // Both channels report a receipt, so the duplicate is still acknowledged to the server
        // even though it is dropped for the app.
        assertTrue(Harness.waitUntil(() -> receipts("7101").size() == 2, 5000));
        assertTrue(receipts("7101").contains("1") && receipts("7101").contains("4"));
        // Counts app-wide alarm broadcasts; a count of 1 shows the FCM copy was recognised by its
        // msg id and not passed on again.
        int told = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (PushMsgBroadCastReceiver.INTENT_ACTION_ALARM_MSG.equals(sent.getAction())) told++;
        }
        assertEquals(1, told);
    }

    @Test
    public void aXiaomiPhoneReportsItsMiPushToken() {
        // The brand the install reports decides which vendor platform the server adds.
        ShadowBuild.setBrand("Xiaomi");
        AccountServiceTest.login("alice", "alice-pass");
        install(false); // on Xiaomi phones the server picks MiPush besides the SDK's own push

        // push_metadata is not an array until the first report arrives, so its type is the signal
        // that it can be read.
        assertTrue(Harness.waitUntil(() -> Harness.serverState("push_metadata").isJsonArray(), 5000));
        JsonObject reported = Harness.serverState("push_metadata").getAsJsonArray().get(0).getAsJsonObject();
        // The reported user is the server's id for the logged-in account, not the login name.
        assertEquals("u1001", reported.get("user_id").getAsString());
        JsonObject token = reported.getAsJsonArray("push_args").get(0).getAsJsonObject();
        assertEquals("MI001", token.get("push_id").getAsString());
        // Only its presence is asserted; the test does not fix its value.
        assertFalse(token.get("app_did").getAsString().isEmpty());
    }
}
