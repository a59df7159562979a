package com.obvetro.h5video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.dns.host.DnsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsAndInstallsSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VideoApplication);
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));
        assertEquals("127.0.0.1", DnsManager.getInstance().getDnsResult().get("video-cms.example"));
        Robolectric.buildActivity(SDK_WebApp.class).setup();
    }
}
