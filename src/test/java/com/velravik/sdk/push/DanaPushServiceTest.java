/*
 * Starts DanaPushService the way the app does after a login and checks it against the push
 * connections held in the Harness server state. loginAndStartPush takes the start intent that the
 * login queued and builds the service from it. connected() joins the SDK's started flag with a
 * broker count of exactly one. The first test fires the periodic check alarm by hand, once while
 * connected and once after the connection is dropped. The second test stops the service and checks
 * that a later DNS answer does not bring a connection back.
 */
package com.velravik.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.service.v5.AccountServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class DanaPushServiceTest {
    /**
     * Controller of the running service, shared by the test and tearDown; a test that destroys the
     * service itself sets this to null so tearDown does not destroy it twice.
     */
    private ServiceController<DanaPushService> service;


    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    /** Logs alice in as the app does; the push service starts from the intent the login sent, as Android starts it. */
    public static ServiceController<DanaPushService> loginAndStartPush() {
        AccountServiceTest.login("alice", "alice-pass");
        // The login queued a startService intent; getNextStartedService takes it off the queue,
        // and the next line makes sure it targets the push service.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DanaPushService.class.getName(), start.getComponent().getClassName());
        // Start id 1 is used here; the later alarm replays use 2 and 3, so each delivery is a
        // distinct start command.
        return Robolectric.buildService(DanaPushService.class, start).create().startCommand(0, 1);
    }

    /** The connections the push broker (server stand-in) holds. */
    public static JsonArray connections() {
        return Harness.serverState("push_connections").getAsJsonArray();
    }

    /** Started: the broker holds one connection and the SDK knows the push is running. */
    public static boolean connected() {
        // Both parts are needed: the flag alone does not prove the broker holds the connection,
        // and a count of exactly one makes a reconnect that leaves the old entry behind fail.
        return DanaPushManager.getInstance().isPushServiceStarted() && connections().size() == 1;
    }

    private static String connId() {
        // Reads only the first entry; callers first wait for connected(), which guarantees there
        // is exactly one.
        return connections().get(0).getAsJsonObject().get("conn_id").getAsString();
    }

    @Test
    public void startsChecksItsConnectionAndRestartsIt() {
        service = loginAndStartPush();
        assertTrue(Harness.waitUntil(DanaPushServiceTest::connected, 5000));
        assertEquals("u1001", connections().get(0).getAsJsonObject().get("user_id").getAsString());
        String first = connId();

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm check = shadowOf(alarms).getNextScheduledAlarm();
        // The check alarm repeats every 20 minutes, which is 20 × 60 × 1000 = 1,200,000 ms.
        assertEquals(20 * 60 * 1000, check.interval);
        // a check while connected keeps the connection
        service.withIntent(shadowOf(check.operation).getSavedIntent()).startCommand(0, 2);
        assertEquals(first, connId());

        // the broker loses the connection; the next check finds that out and the service connects again
        Harness.putServerState("push_connections", new JsonArray());
        // Replaying the intent saved in the alarm's PendingIntent stands for the alarm going off.
        service.withIntent(shadowOf(check.operation).getSavedIntent()).startCommand(0, 3);
        assertTrue(Harness.waitUntil(DanaPushServiceTest::connected, 6000));
        // A new connection id shows that the service connected again and did not just find the old
        // entry.
        assertNotEquals(first, connId());
    }

    @Test
    public void aStoppedServiceDoesNotRestartThePushOnTheNextDnsAnswer() {
        service = loginAndStartPush();
        assertTrue(Harness.waitUntil(DanaPushServiceTest::connected, 5000));
        service.destroy();
        service = null;
        // Destroying the service closes its connection asynchronously, so the test waits for the
        // broker list to empty.
        assertTrue(Harness.waitUntil(() -> connections().size() == 0, 5000));

        // the network changed: the SDK asks the DNS again
        DnsManager.getInstance().parse();
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 5000));
        // assertFalse on waitUntil waits the full second and passes only if no connection shows up
        // in that time.
        assertFalse(Harness.waitUntil(() -> connections().size() > 0, 1000));
    }
}
