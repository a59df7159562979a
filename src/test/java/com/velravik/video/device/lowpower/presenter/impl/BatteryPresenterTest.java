/*
 * Checks that BatteryPresenter shows one camera's charge twice: first as estimated from the
 * platform's device record, then as reported by the camera itself. It also checks that the camera
 * query keeps repeating on the main looper until onPause. The test seeds the server's device list
 * and the DeviceCache with the same id and gives the presenter a view that appends every status
 * batch to one list. Progress is read from that list and from the GetBatteryStatus requests the
 * camera received.
 */
package com.velravik.video.device.lowpower.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.lowpower.bean.BatteryStatus;
import com.velravik.video.device.lowpower.view.IBatteryView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class BatteryPresenterTest {
    @Before
    public void setUp() {
        // Clears requests recorded by earlier tests, so the GetBatteryStatus counts below start
        // from zero.
        DeviceStandIn.get().reset();
        com.velravik.sdk.platform.service.v5.AccountServiceTest.login("alice", "alice-pass");
    }

    @After
    public void tearDown() {
        DeviceCache.getInstance().removeDevice("CAM-0001");
    }

    /** The charge estimated from the platform's report and the one the camera tells, refreshed until paused. */
    @Test
    public void batteryFromPlatformAndDeviceIsShownAndRefreshedUntilPaused() {
        JsonArray devices = Harness.serverState("devices").getAsJsonArray();
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject();
            // Only CAM-0001's record gets the battery fields: 1000 of 2000 free, no standby draw
            // and an update time of now, which the assertion below expects to give an estimate of
            // 50.
            if (!d.get("device_id").getAsString().equals("CAM-0001")) continue;
            d.addProperty("battery_size", 2000);
            d.addProperty("battery_free", 1000);
            d.addProperty("standby_power", 0);
            d.addProperty("battery_update_time", System.currentTimeMillis());
        }
        Harness.putServerState("devices", devices);
        Device device = new Device();
        device.setDeviceId("CAM-0001");
        device.setDeviceType(DeviceType.IPC);
        device.setFeatures(EnumSet.of(Feature.TRANSMISSION_ADV, Feature.SUPPORT_BATTERY));
        // Removing first keeps an entry cached by another test from shadowing the features set
        // here.
        DeviceCache.getInstance().removeDevice("CAM-0001");
        DeviceCache.getInstance().putDevice(device);

        List<BatteryStatus> shown = Collections.synchronizedList(new ArrayList<>());
        // The view's only method receives a batch of statuses, so addAll lets one call add one or
        // more entries; the list is synchronized because answers may arrive off the test thread.
        BatteryPresenter battery = new BatteryPresenter((IBatteryView) shown::addAll);
        battery.getBatteryStatusFromPlatform(Collections.singletonList("CAM-0001"));
        assertTrue(Harness.waitUntil(() -> shown.size() == 1, 5000));
        assertEquals(50, shown.get(0).getQuality());

        battery.getBatteryStatusFromDevice("CAM-0001");
        assertTrue(Harness.waitUntil(() -> shown.size() == 2, 5000));
        assertEquals(80, shown.get(1).getQuality());
        // Advancing the main looper three minutes lets the scheduled refresh run once, so the
        // camera gets a second GetBatteryStatus and the list grows from 2 to 4 entries.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertTrue(Harness.waitUntil(() -> DeviceStandIn.get().received("GetBatteryStatus").size() == 2 && shown.size() == 4, 5000));

        // After onPause the same three minutes send no further query and show nothing, so the
        // counts stay at 2 and 4; the short idle leaves time for any late answer to land.
        battery.onPause();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        Harness.idle(200);
        assertEquals(2, DeviceStandIn.get().received("GetBatteryStatus").size());
        assertEquals(4, shown.size());
    }
}
