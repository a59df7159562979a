/*
 * Checks that Velravik.destroy gives back every resource install took: the opened device layer,
 * the Wi-Fi lock, the network-change callback and the NetCheckReceiver registration. It then
 * checks that install with the same builder takes exactly one of each again, so repeated cycles
 * leak nothing and register nothing twice.
 */
package com.velravik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.netstate.receiver.NetCheckReceiver;
import com.velravik.sdk.netstate.util.NetChangeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class VelravikTest {
    @Test
    public void destroyReleasesWhatInstallTookAndInstallTakesItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The builder is taken before destroy so the same configuration can be installed again at
        // the end.
        SdkBuilder builder = Velravik.get().getBuilder();
        Velravik.get().destroy();
        assertFalse(DeviceStandIn.get().opened);
        assertEquals(0, Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getActiveLockCount());
        assertTrue(NetChangeManager.getSingleInstance().getNetChangeCallBackList().isEmpty());
        assertEquals(0, netReceivers(app));
        // After destroy the device SDK must not be handed out, and getDeviceSdk signals this with
        // UnInstalledException.
        try {
            Velravik.get().getDeviceSdk();
            fail("the device SDK is handed out after destroy");
        } catch (UnInstalledException expected) {
        }

        Velravik.get().install(builder);
        assertTrue(DeviceStandIn.get().opened);
        // Counts of exactly 1 catch a second install that would add a lock, callback or receiver
        // on top of leftovers.
        assertEquals(1, Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getActiveLockCount());
        assertEquals(1, NetChangeManager.getSingleInstance().getNetChangeCallBackList().size());
        assertEquals(1, netReceivers(app));
    }

    /**
     * Counts the registered receivers that are NetCheckReceiver instances; other receivers in the
     * app are ignored.
     */
    private static int netReceivers(Application app) {
        int n = 0;
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof NetCheckReceiver) n++;
        }
        return n;
    }
}
