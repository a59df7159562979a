/*
 * Checks RomUpdateService's firmware flow after the MessageServiceTest.logIn session. A version
 * check covers two cameras, then an update is ordered for the one that has a newer ROM. A second
 * check then shows nothing left to update.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.romupdate.RomCheckInfo;
import com.velravik.sdk.platform.result.romupdate.RomUpdateResultV4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class RomUpdateServiceTest {
    private final RomUpdateService rom = Velravik.get().getRomUpdateService();

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void checkThenUpgradeOnlyTheRom() {
        List<RomCheckInfo> infos = Harness.await(rom.checkDeviceRomVersion(1, Arrays.asList("CAM-0001", "CAM-0002"), 1, 1))
                .getRomCheckInfoList();
        assertTrue(infos.get(0).isHasUpdate());
        assertEquals("2.1.0", infos.get(0).getNewestRomVersion());
        assertFalse(infos.get(1).isHasUpdate());
        // Only the ROM part is reported as sent, and the version ordered is the one the check
        // offered.
        RomUpdateResultV4 order = Harness.await(rom.romUpdateV4(1, "CAM-0001", false, null, true, "2.1.0"));
        assertTrue(order.getRomUpdateSendStatus());
        assertFalse(order.getWifiUpdateSendStatus());
        // Once the update is ordered, the same device no longer reports an update.
        assertFalse(Harness.await(rom.checkDeviceRomVersion(1, Arrays.asList("CAM-0001"), 1, 1)).getRomCheckInfoList().get(0).isHasUpdate());
    }
}
