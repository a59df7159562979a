/*
 * Runs the IPC ROM upgrade in two stages: download the image named by a check, then order the
 * update. A fresh check after each stage reads the status the server now reports.
 */
package com.velravik.sdk.romupgrade.ipc;

import static org.junit.Assert.assertEquals;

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
public class IpcRomUpgradeServiceTest {
    /**
     * The service is fetched when the test instance is built, which is before setUp logs in; it is
     * used only after the login.
     */
    private final IpcRomUpgradeService ipc = Velravik.get().getIpcRomUpgradeService();

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    /**
     * Queries again on every call instead of caching, so each assertion sees the state after the
     * step before it.
     */
    private RomCheckEntity check() {
        return Harness.await(ipc.getIpcRomCheck(1, Collections.singletonList("CAM-0001"))).getRomCheckEntities().get(0);
    }

    @Test
    public void downloadThenUpdate() {
        String url = check().downloadUrl;
        assertEquals("CAM-0001", Harness.await(ipc.orderIpcDownloadRom(1, "CAM-0001", url)).getDeviceId());
        // Once the awaited download order returns, the device already reports the download as
        // complete.
        assertEquals(RomStatus.NEW_ROM_DOWNLOAD_COMPLETE, check().romStatus);
        Harness.await(ipc.orderIpcUpdateRom(1, "CAM-0001", 1));
        RomCheckEntity after = check();
        // After the update the device is on 2.1.0 and no longer needs an upgrade.
        assertEquals(RomStatus.NO_NEED, after.romStatus);
        assertEquals("2.1.0", after.curRomVersion);
    }
}
