/*
 * Checks AutoPayHelper.checkAutoPay against the harness server. For a logged-in account that
 * supports automatic payment, it sets the auto-pay flag in UserCache and stores a client token
 * fetched with a single GetClientToken request.
 */
package com.velravik.sdk.cloud.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class AutoPayHelperTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
        // Both cached values are cleared first, so the assertions below pass only if checkAutoPay
        // sets them again.
        UserCache.getCache().setAutoPay(false);
        UserCache.getCache().setClientTokenResponse(null);
    }

    @Test
    public void accountThatSupportsAutoPayGetsAClientToken() {
        AutoPayHelper.checkAutoPay();
        // Waits for the token response the check fills in, allowing up to 20 s for the server
        // round trips.
        assertTrue(Harness.waitUntil(() -> UserCache.getCache().getClientTokenResponse() != null, 20000));
        assertTrue(UserCache.getCache().isAutoPay());
        assertTrue(UserCache.getCache().getClientTokenResponse().getClientToken().startsWith("client-token-"));
        // The expiry is in seconds, so it is scaled to milliseconds before comparing it with the
        // clock.
        assertTrue(UserCache.getCache().getClientTokenResponse().getExpireTime() * 1000L > System.currentTimeMillis());
        // Exactly one token request appears in the server log, so the check does not ask twice.
        assertEquals(1, Harness.serverLog().stream().filter(l -> l.endsWith("GetClientToken")).count());
    }
}
