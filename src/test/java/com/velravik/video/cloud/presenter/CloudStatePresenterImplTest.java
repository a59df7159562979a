package com.velravik.video.cloud.presenter;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velravik.sdk.cloud.player.CloudRecordPlaybackTest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.cloud.view.CloudStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class CloudStatePresenterImplTest {
    @Before
    public void setUp() {
        CloudRecordPlaybackTest.logIn();
    }

    private Map<String, CloudDetailState> load() {
        final AtomicReference<List<DeviceCloudInfo>> shown = new AtomicReference<>();
        new CloudStatePresenterImpl(new CloudStateView() {
            public void onShowCloudState(List<DeviceCloudInfo> infos) {
                shown.set(infos);
            }

            public void onLoadCloudStateFailed(String error) {
                throw new AssertionError(error);
            }

            public void onShowCloudStateComplete() {
            }
        }).loadCloudState(Arrays.asList(device("CAM-0001"), device("CAM-0002")));
        Harness.waitUntil(() -> shown.get() != null, 20000);
        Map<String, CloudDetailState> states = new HashMap<>();
        for (DeviceCloudInfo info : shown.get()) states.put(info.getDeviceId(), info.getCloudState());
        return states;
    }

    private static Device device(String id) {
        Device device = new Device();
        device.setDeviceId(id);
        device.setOwnerAccount("alice");
        device.setChannelNum(1);
        return device;
    }

    @Test
    public void cloudStateOfOpenExpiredAndNearExpiryServices() {
        Map<String, CloudDetailState> states = load();
        assertEquals(CloudDetailState.OPENED_NORMAL, states.get("CAM-0001"));
        assertEquals(CloudDetailState.HAS_EXPIRED, states.get("CAM-0002"));

        JsonArray services = Harness.serverState("cloud_services").getAsJsonArray();
        JsonObject open = services.get(0).getAsJsonObject();
        open.addProperty("expire_days", 3);
        Harness.putServerState("cloud_services", services);
        assertEquals(CloudDetailState.NEAR_EXPIRE, load().get("CAM-0001"));
    }
}
