package com.velravik.sdk.dns.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class DnsManagerTest {
    /** Each host's answer, a loopback address of its own, read back under the name the SDK reads it with. */
    @Test
    public void answersAreKeptUnderTheHostsAndTheSdksOwnNamesAndNoAnswerFails() {
        DnsManager dns = DnsManager.getInstance();
        // The manager resolves on its own at startup; waiting for that to succeed keeps the later
        // parse from racing it.
        assertTrue(Harness.waitUntil(() -> dns.getParseState() == DnsManager.DNS_SUCCESS, 20000));
        JsonArray hosts = Harness.serverState("dns").getAsJsonArray();
        Map<String, String> ips = new HashMap<>();
        for (int i = 0; i < hosts.size(); i++) {
            JsonObject host = hosts.get(i).getAsJsonObject();
            host.addProperty("ip", "127.0.0." + (10 + i));
            ips.put(host.get("host").getAsString(), host.get("ip").getAsString());
        }
        // Written back so the next parse receives the unique addresses.
        Harness.putServerState("dns", hosts);
        dns.parse();
        assertTrue(Harness.waitUntil(() -> dns.getParseState() == DnsManager.DNS_SUCCESS, 20000));
        Map<String, String> answers = dns.getDnsResult();
        for (Map.Entry<String, String> ip : ips.entrySet()) assertEquals(ip.getValue(), answers.get(ip.getKey()));
        // Besides the per-host map, dedicated accessors return the answers of particular hosts.
        assertEquals(ips.get("video-cms.example"), dns.getVelravikHostAddr());
        assertEquals(ips.get("app-blob.example"), dns.getBlobAddr());
        // One host's answer is also stored under two other keys, and another host's answer under a
        // key of its own; these are the names the SDK looks the addresses up by.
        assertEquals(ips.get("app-policy.example"), answers.get("video-policy.ictun.com"));
        assertEquals(ips.get("app-policy.example"), answers.get("app-conn-policy.ictun.com"));
        assertEquals(ips.get("face-api.example"), answers.get("http://120.77.31.144"));

        Harness.putServerState("dns", new JsonArray());
        dns.parse();
        assertTrue(Harness.waitUntil(() -> dns.getParseState() == DnsManager.DNS_FAILED, 20000));
        // A failed parse leaves no result map at all rather than an empty one, so callers must
        // handle null.
        assertNull(dns.getDnsResult());
    }

    /** An answer of the wrong shape (an address that is an object, not text) ends the parse as failed, not parsing for good. */
    @Test
    public void anAnswerOfTheWrongShapeEndsTheParseAsFailed() {
        DnsManager dns = DnsManager.getInstance();
        assertTrue(Harness.waitUntil(() -> dns.getParseState() == DnsManager.DNS_SUCCESS, 20000));
        // The address is a JSON object instead of text; the parse must still reach the failed
        // state instead of staying in progress.
        Harness.putServerState("dns", JsonParser.parseString("[{\"host\":\"x\",\"ip\":{\"a\":1}}]"));
        dns.parse();
        assertTrue(Harness.waitUntil(() -> dns.getParseState() == DnsManager.DNS_FAILED, 20000));
    }
}
