/*
 * Drives SuspendManager and checks its effect in two places: the server's device record and the
 * online info from SuspendService. The session comes from a v5 login. The device list is fetched
 * first so that DeviceCache holds the server's CAM-0001 entry, which is then handed to
 * SuspendManager.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.v5.DeviceInfoServiceTest;
import com.velravik.video.device.lowpower.SuspendManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class SuspendServiceTest {
    @Before
    public void setUp() {
        com.velravik.sdk.platform.service.v5.AccountServiceTest.login("alice", "alice-pass");
    }

    private static int serverLevel() {
        // A record without suspend_level reads as -1, so the polling below keeps waiting instead
        // of failing on null.
        JsonElement level = DeviceInfoServiceTest.serverDevice("CAM-0001").get("suspend_level");
        return level == null ? -1 : level.getAsInt();
    }

    private static OnlineType online() {
        return Harness.await(Velravik.get().getSuspendService().getDeviceOnlineInfo(2, Collections.singletonList("CAM-0001")))
                .getOnlineInfos().get(0).getOnlineType();
    }

    @Test
    public void suspendAndWakeADeviceAsTheLiveViewDoes() {
        Harness.await(Velravik.get().getDeviceInfoService().listAllDevice(1, 1, 20));
        Device device = DeviceCache.getInstance().getDevice("CAM-0001");
        SuspendManager.suspend(device, SuspendLevel.SUSPEND);
        // SuspendManager's effect is awaited by polling for up to 10000 ms. SUSPEND shows up as
        // level 1 and WAKE_UP as level 0.
        assertTrue(Harness.waitUntil(() -> serverLevel() == 1, 10000));
        assertEquals(OnlineType.SUSPEND, online());
        SuspendManager.suspend(device, SuspendLevel.WAKE_UP);
        assertTrue(Harness.waitUntil(() -> serverLevel() == 0, 10000));
        assertEquals(OnlineType.ONLINE, online());
    }
}
