/*
 * Drives the DanaSmartLink singleton through network configuration in AP mode and then a device
 * search. startAPConfigDevice returns true for both the wrong and the right password, so the
 * outcome is read from its listener. Search then reports each device it finds.
 */
package com.velravik.video.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class DanaSmartLinkTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * getInstance hands every test the same object, so tearDown stops configuration and search to
     * leave it idle.
     */
    private final DanaSmartLink link = DanaSmartLink.getInstance();

    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
    }

    @After
    public void tearDown() {
        link.stopAPConfigDevice();
        link.stopSearchDevices();
        DeviceStandIn.get().reset();
    }

    @Test
    public void apConfigJoinsTheWaitingCameraOnlyWithTheRightPasswordThenSearchFindsIt() {
        DanaSmartLink.APConfigListener config = new DanaSmartLink.APConfigListener() {
            @Override
            public void onAPConfigSuccess(String deviceID) {
                events.add("joined " + deviceID);
            }

            @Override
            public void onAPConfigError() {
                events.add("error");
            }
        };
        // True only means the attempt started; the wrong password shows up as a single "error"
        // event.
        assertTrue(link.startAPConfigDevice("HomeNet", "wrong-pass", config));
        assertTrue(Harness.waitUntil(() -> events.size() == 1, 5000));
        assertEquals("error", events.get(0));
        assertTrue(link.startAPConfigDevice("HomeNet", "homenet-pass", config));
        assertTrue(Harness.waitUntil(() -> events.size() == 2, 5000));
        // With the right password the waiting camera joins and is reported by its id.
        assertEquals("joined CAM-0002", events.get(1));
        assertTrue(link.stopAPConfigDevice());

        assertTrue(link.startSearchDevices(new DanaSmartLink.SearchCallbackListener() {
            @Override
            public void onSearchCallback(String deviceID) {
                events.add("found " + deviceID);
            }

            @Override
            public void onSearchError() {
                events.add("search error");
            }
        }));
        // Both cameras must be found, the one just joined and CAM-0001; events may arrive in any
        // order.
        assertTrue(Harness.waitUntil(() -> events.contains("found CAM-0001") && events.contains("found CAM-0002"), 5000));
    }
}
