/*
 * Checks how PlatformApiRetrofit reports platform refusals. They must reach the caller as
 * PlatformApiError with the platform's code, and certain codes must also send a local broadcast.
 * Setup waits until DNS results exist so calls go to resolved addresses; teardown unregisters the
 * receiver and releases the cached user. The first test moves the server through three states:
 * normal, password changed on the server (code 1001 plus a force-logout broadcast) and session
 * expired (code 80020 plus a token-expired broadcast). The second test starts a new DNS parse and
 * checks that a call made meanwhile still reaches the server.
 */
package com.velravik.sdk.http.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class PlatformApiRetrofitTest {
    /**
     * Broadcast actions are recorded in the order they arrive; the test compares the exact
     * sequence.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
        }
    };

    @Before
    public void setUp() {
        IntentFilter filter = new IntentFilter("com.velravik.video.force_logout");
        filter.addAction("com.velravik.video.token.expired");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
        // Calls made before any DNS answer exists would have no resolved address, so setup waits
        // for one.
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        // Releasing the cached user keeps this test's session from carrying into the next test.
        UserCache.getCache().release();
    }

    @Test
    public void platformRefusalsReachTheCallerAsPlatformApiErrorWithTheirBroadcast() {
        UserCache.getCache().saveUser("tk-old", "alice", "alice-pass", "u1001", true);
        // With the server's password unchanged, the call must not be refused with 1001, and no
        // broadcast is sent.
        assertNotEquals(1001, code(Velravik.get().getSuspendService().setSuspend(1, "CAM-0001", SuspendLevel.SUSPEND)));
        assertTrue(broadcasts.isEmpty());

        alicesPasswordChangedElsewhere();
        assertEquals(1001, code(Velravik.get().getSuspendService().setSuspend(1, "CAM-0001", SuspendLevel.SUSPEND)));
        // The refusal with 1001 must also send the force-logout broadcast.
        assertTrue(Harness.waitUntil(() -> broadcasts.contains("com.velravik.video.force_logout"), 2000));

        JsonObject session = new JsonObject();
        session.addProperty("token", "tk-old");
        session.addProperty("user_id", "u1001");
        // An expire_time of 1 puts the stored session for the old token in the past, so the server
        // treats it as expired.
        session.addProperty("expire_time", 1);
        JsonArray sessions = new JsonArray();
        sessions.add(session);
        Harness.putServerState("sessions", sessions);
        assertEquals(80020, code(Velravik.get().getDeviceInfoService().getWatchUrl(1, "CAM-0001")));
        assertTrue(Harness.waitUntil(() -> broadcasts.contains("com.velravik.video.token.expired"), 2000));
        // Exactly two broadcasts, in this order: neither refusal sent its broadcast twice or sent
        // the other's.
        assertEquals(Arrays.asList("com.velravik.video.force_logout", "com.velravik.video.token.expired"), broadcasts);
    }

    @Test
    public void callMadeWhileTheSdkResolvesAgainGoesToTheAnsweredAddress() {
        UserCache.getCache().saveUser("tk-1", "alice", "alice-pass", "u1001", true);
        // A fresh parse is started and the call is made at once, so the call overlaps the new
        // resolution.
        DnsManager.getInstance().parse();
        Throwable error = Harness.finish(Velravik.get().getDeviceInfoService().getWatchUrl(1, "CAM-0001"));
        // The server must have received the request whatever the call's outcome; the error, if
        // any, becomes the assertion message.
        assertTrue(String.valueOf(error), Harness.serverReceived("POST /v5/device"));
    }

    /** Alice's password is changed on another phone: the server refuses what is signed with the old one. */
    public static void alicesPasswordChangedElsewhere() {
        JsonArray users = Harness.serverState("users").getAsJsonArray();
        for (JsonElement user : users) {
            if ("u1001".equals(user.getAsJsonObject().get("user_id").getAsString())) {
                user.getAsJsonObject().addProperty("password", "changed-elsewhere");
            }
        }
        Harness.putServerState("users", users);
    }

    private static int code(rx.Observable<?> call) {
        Throwable error = Harness.finish(call);
        // Success and errors that are not PlatformApiError both give 0, so a check against 1001
        // also passes for other failures.
        return error instanceof PlatformApiError ? ((PlatformApiError) error).getPlatformErrorCode() : 0;
    }
}
