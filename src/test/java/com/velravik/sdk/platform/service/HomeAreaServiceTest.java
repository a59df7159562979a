/*
 * Exercises home-area calls against the server state that Harness keeps, starting from the session
 * MessageServiceTest.logIn seeds. An area created for home 5001 is listed back with its GUID and
 * name, and a device added into it is recorded on the server under that area's GUID. The second
 * test expects an empty area name to fail with a ParameterError before any CreateHomeArea request
 * reaches the server.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.entity.v4.HomeArea;
import com.velravik.sdk.throwable.ParameterError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class HomeAreaServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void areaCreatedListedAndGivenADevice() {
        String area = Harness.await(HomeAreaService.getService().createHomeAreaV4(1, "5001", "Garage")).getAreaGuid();
        List<HomeArea> areas = Harness.await(HomeAreaService.getService().listHomeAreaV4(1, "5001")).getHomeAreaList();
        // Three entries, with the new area at index 2, means the new area is appended after the
        // two the home already held.
        assertEquals(3, areas.size());
        assertEquals(area, areas.get(2).getAreaGuid());
        assertEquals("Garage", areas.get(2).getAreaName());
        Harness.await(HomeDeviceService.getService().addHomeDeviceV4(1, "5001", area, "CAM-0002"));
        // The device just added is read back as the second home_devices entry, and it must carry
        // the new area's GUID.
        JsonObject added = Harness.serverState("home_devices").getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("CAM-0002", added.get("device_id").getAsString());
        assertEquals(area, added.get("area_guid").getAsString());
    }

    @Test
    public void unnamedAreaIsRefusedBeforeSending() {
        assertTrue(Harness.awaitError(HomeAreaService.getService().createHomeAreaV4(1, "5001", "")) instanceof ParameterError);
        assertFalse(Harness.serverReceived("CreateHomeArea"));
    }
}
