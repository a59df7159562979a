/*
 * Checks the Wi-Fi firmware path of IoTRomUpgradeService: a check reports that the Wi-Fi firmware
 * needs an upgrade to 1.5.0, the upgrade is ordered, and a second check shows the new current
 * version. Each call is awaited, so the second check runs only after the order has completed.
 */
package com.velravik.sdk.romupgrade.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.service.MessageServiceTest;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class IoTRomUpgradeServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void wifiFirmwareCheckedAndOrdered() {
        IoTRomUpgradeService iot = Velravik.get().getIotRomUpgradeService();
        RomCheckEntity rom = Harness.await(iot.getIoTRomCheck(1, Collections.singletonList("CAM-0001"))).getRomCheckEntities().get(0);
        assertEquals(RomStatus.NEED_UPGRADE, rom.wifiRomStatus);
        assertEquals("1.5.0", rom.newWifiRomVersion);
        // The flags sent mean only the Wi-Fi update is reported as sent; the main ROM send status
        // comes back false.
        IoTRomUpdateResult order = Harness.await(iot.orderIoTUpdateRom(1, "CAM-0001", true, "1.5.0", false, null));
        assertTrue(order.getWifiUpdateSendStatus());
        assertFalse(order.getRomUpdateSendStatus());
        // A fresh check, not the earlier entity, is needed to see that the current Wi-Fi version
        // moved to 1.5.0.
        assertEquals("1.5.0", Harness.await(iot.getIoTRomCheck(1, Collections.singletonList("CAM-0001")))
                .getRomCheckEntities().get(0).curWifiRomVersion);
    }
}
