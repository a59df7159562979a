package com.velravik.sdk.dns.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class DnsManagerTest {
    @Before
    public void setUp() {
        Harness.resetServer();
    }

    @Test
    public void answersAreKeptUnderTheHostsAndTheSdksOwnNamesAndNoAnswerFails() {
        DnsManager dns = DnsManager.getInstance();
        assertTrue(Harness.waitUntil(() -> dns.getDnsResult() != null, 20000));
        Map<String, String> answers = dns.getDnsResult();
        assertEquals("127.0.0.1", answers.get("video-cms.example"));
        assertEquals(answers.get("video-cms.example"), dns.getVelravikHostAddr());
        assertEquals(answers.get("app-blob.example"), dns.getBlobAddr());
        assertEquals(DnsManager.DNS_SUCCESS, dns.getParseState());

        Harness.putServerState("dns", new JsonArray());
        dns.parse();
        assertTrue(Harness.waitUntil(() -> dns.getParseState() == DnsManager.DNS_FAILED, 20000));
        assertNull(dns.getDnsResult());
    }
}
