/*
 * Checks that moving onto a connected Wi-Fi network makes the SDK fetch DNS entries again and pick
 * up the access point's BSSID. The test waits for the first resolution, adds a host that only the
 * server's new state contains, fakes a Wi-Fi connection with Robolectric shadows, and sends the
 * connectivity broadcast. The added host can then appear in the DNS result only through a fresh
 * fetch that follows the broadcast.
 */
package com.velravik.sdk.netstate.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velravik.sdk.dns.host.DnsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetChangeManagerTest {
    @Test
    public void joiningWifiMakesTheSdkResolveAgainAndTakeTheBssid() {
        Application app = RuntimeEnvironment.getApplication();
        // The first resolution must finish before the server's DNS list is edited; otherwise it
        // could already pick up the added host and the later check would prove nothing.
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));
        JsonArray dns = Harness.serverState("dns").getAsJsonArray();
        JsonObject moved = new JsonObject();
        moved.addProperty("host", "moved.example");
        // The added entry points at the local address; only its host name is checked below.
        moved.addProperty("ip", "http://127.0.0.1");
        dns.add(moved);
        Harness.putServerState("dns", dns);

        // The Wi-Fi connection info with its BSSID and the active network info are both set before
        // the broadcast, so whatever reads them on the broadcast sees a connected Wi-Fi network.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setBSSID("0a:1b:2c:3d:4e:5f");
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Without this broadcast the DNS result keeps its old keys and the wait below times out.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null
                && DnsManager.getInstance().getDnsResult().containsKey("moved.example"), 20000));
        // Each colon-separated hex pair of the BSSID becomes one byte, in the same order.
        assertArrayEquals(new byte[] {0x0a, 0x1b, 0x2c, 0x3d, 0x4e, 0x5f}, DeviceStandIn.get().bssid);
    }
}
