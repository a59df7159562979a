/*
 * Logs in, asks the ROM upgrade check service about two devices in one call and checks the result
 * for each device. The entities are read by index, so the test relies on them coming back in the
 * order of the requested ids: the first device needs an upgrade and has a new version and a
 * download URL, and the second needs none.
 */
package com.velravik.sdk.romcheck;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.service.MessageServiceTest;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class RomUpgradeCheckServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void statusOfEachDevice() {
        List<RomCheckEntity> roms = Harness.await(Velravik.get().getRomUpgradeCheckService()
                .getRomCheck(1, Arrays.asList("CAM-0001", "CAM-0002"), true)).getRomCheckEntities();
        assertEquals(RomStatus.NEED_UPGRADE, roms.get(0).romStatus);
        assertEquals("2.1.0", roms.get(0).newRomVersion);
        assertEquals("http://127.0.0.1:8080/rom/IPC-A1-2.1.0.bin", roms.get(0).downloadUrl);
        assertEquals(RomStatus.NO_NEED, roms.get(1).romStatus);
    }
}
