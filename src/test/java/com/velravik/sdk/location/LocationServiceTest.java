/*
 * Checks that setting a device's location twice for the logged-in user updates one stored record
 * instead of adding a second.
 */
package com.velravik.sdk.location;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void locationIsSetThenMoved() {
        LocationService service = new LocationService();
        // Both calls name the same device, CAM-0001, so the second must replace the first; a
        // second record would fail the size check below.
        Harness.await(service.setLocation(1, 1, "CAM-0001", 22.54, 114.06));
        Harness.await(service.setLocation(1, 1, "CAM-0001", 22.60, 114.10));
        JsonObject kept = Harness.serverState("user_locations").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, Harness.serverState("user_locations").getAsJsonArray().size());
        // The record belongs to u1001, the user from the login in setUp, and holds the later
        // latitude, 22.60.
        assertEquals("u1001", kept.get("user_id").getAsString());
        assertEquals(22.60, kept.get("latitude").getAsDouble(), 1e-9);
    }
}
