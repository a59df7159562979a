/*
 * Checks that a platform call moves NetPortManager off its default port to another port that
 * passes a health check. The test resets the manager, reads the starting port for the current
 * network, waits for DNS, and saves a logged-in user so the device call is made. It then checks
 * which requests the server saw and which port is now recorded for that network.
 */
package com.velravik.sdk.netport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class NetPortManagerTest {
    @After
    public void tearDown() {
        // Releasing the cache after each run keeps the user saved in the test from staying in the
        // shared UserCache for other tests.
        UserCache.getCache().release();
    }

    @Test
    public void platformCallFallsThroughToThePortThatPassesTheHealthCheck() {
        // Calling recycle before the port is read keeps the 443 check from depending on state left
        // by other tests.
        NetPortManager.recycle();
        String net = NetStateDetailUtil.getCurrentNetId();
        assertEquals(443, NetPortManager.get().getUsablePort(net));
        // Waits up to 20000 ms for the first DNS result, so the platform call below runs after
        // resolution.
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));

        UserCache.getCache().saveUser("tk-1", "alice", "alice-pass", "u1001", true);
        Harness.finish(Velravik.get().getDeviceInfoService().getWatchUrl(1, "CAM-0001"));
        // The server saw both the health probe and the device request, and afterwards the port
        // stored for the same network id is 8443.
        assertTrue(Harness.serverReceived("GET /health"));
        assertTrue(Harness.serverReceived("POST /v5/device"));
        assertEquals(8443, NetPortManager.get().getUsablePort(net));
    }
}
