/*
 * Checks CloudStatePresenterImpl against the cloud services in the Harness server state. load()
 * runs the presenter for the two devices that logIn cached and maps each device id to the state it
 * shows. The test reads the state with no paid service, then adds one and reads again, then
 * shortens its expiry and reads a third time.
 */
package com.velravik.video.cloud.presenter;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.service.MessageServiceTest;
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
        MessageServiceTest.logIn();
    }

    /**
     * The view stores the list it is given and turns a reported failure into an AssertionError.
     */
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
        }).loadCloudState(Arrays.asList(DeviceCache.getInstance().getDevice("CAM-0001"), // as logIn cached them
                DeviceCache.getInstance().getDevice("CAM-0002")));
        // The result of the wait is ignored; if nothing is shown in time, shown.get() is still
        // null and the loop below fails.
        Harness.waitUntil(() -> shown.get() != null, 20000);
        Map<String, CloudDetailState> states = new HashMap<>();
        for (DeviceCloudInfo info : shown.get()) states.put(info.getDeviceId(), info.getCloudState());
        return states;
    }

    @Test
    public void cloudStateOfOpenExpiredAndNearExpiryServices() {
        // the stand-in answers unpaid: CAM-0001 has no service until this test buys one
        assertEquals(CloudDetailState.NOT_OPEN, load().get("CAM-0001"));
        // The current service list is read, extended and put back, which keeps the entries that
        // already exist.
        JsonArray services = Harness.serverState("cloud_services").getAsJsonArray();
        JsonObject paid = new JsonObject();
        paid.addProperty("id", "svc-1");
        paid.addProperty("service_id", "loop-30");
        paid.addProperty("device_id", "CAM-0001");
        paid.addProperty("chan_no", 1);
        paid.addProperty("service_type", 1);
        paid.addProperty("service_state", 1);
        paid.addProperty("time_len", 30);
        // As the field names read, the service started 30 days back and expires in 335 days, which
        // counts as normally open.
        paid.addProperty("start_days", -30);
        paid.addProperty("expire_days", 335);
        services.add(paid);
        Harness.putServerState("cloud_services", services);

        Map<String, CloudDetailState> states = load();
        assertEquals(CloudDetailState.OPENED_NORMAL, states.get("CAM-0001"));
        // CAM-0002 reports expired from the services that were already in the list.
        assertEquals(CloudDetailState.HAS_EXPIRED, states.get("CAM-0002"));

        // paid is the same object held in services, so changing it here changes the stored list;
        // with 3 days left the state becomes NEAR_EXPIRE.
        paid.addProperty("expire_days", 3);
        Harness.putServerState("cloud_services", services);
        assertEquals(CloudDetailState.NEAR_EXPIRE, load().get("CAM-0001"));
    }
}
