/*
 * Checks Wi-Fi provisioning. A camera that first fails to answer a base-info query must start
 * answering once Airlink broadcasts a network name and password. The helper answers turns one
 * base-info round trip into a boolean, so the test can poll it until the camera joins.
 */
package com.velravik.sdk.device.airlink;

import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.CommandTest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class AirlinkTest {
    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
    }

    @After
    public void tearDown() {
        DeviceStandIn.get().reset();
    }

    private static boolean answers(String deviceId) {
        // Any RuntimeException from the await counts as no answer, so an error reply and a failed
        // wait both read as false.
        try {
            Harness.await(Velravik.get().getDeviceSdk().command().getBaseInfo(CommandTest.cam(deviceId), new GetBaseInfoRequest()));
            return true;
        } catch (RuntimeException noAnswer) {
            return false;
        }
    }

    /** CAM-0002 is offline with no Wi-Fi: it waits to be provisioned. */
    @Test
    public void waitingCameraJoinsTheSentWifiAndAnswers() {
        Airlink airlink = Airlink.getInstance();
        assertTrue(!answers("CAM-0002"));
        assertTrue(airlink.prepare());
        // A short interval keeps the broadcast frequent enough for the camera to pick it up within
        // the 5 s wait.
        airlink.setInterval(50);
        try {
            // The payload is the network name and the password joined by a NUL byte, encoded as
            // UTF-8.
            assertTrue(airlink.start("HomeNet\0homenet-pass".getBytes(StandardCharsets.UTF_8)));
            assertTrue(Harness.waitUntil(() -> answers("CAM-0002"), 5000));
        } finally {
            assertTrue(airlink.stop());
        }
    }
}
