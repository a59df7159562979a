package com.velravik.sdk.device;

import static com.velravik.sdk.device.CommandTest.cam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.upgrade.Upgrade;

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
public class UpgradeTest {
    private final SdkManager sdk = Velravik.get().getDeviceSdk();

    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
    }

    @After
    public void tearDown() {
        DeviceStandIn.get().reset();
    }

    @Test
    public void firmwareIsSentWithProgressAndWrittenOnConfirm() {
        // The listener may run on another thread while the test thread polls contains, so a list
        // that tolerates concurrent reads and writes is used.
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        Upgrade upgrade = Harness.await(sdk.upgrade().create("CAM-0001", "2.2.0", UpgradeType.ROM, "IPC"));
        upgrade.setOnProgressListener((id, percent) -> progress.add(percent));
        assertEquals(0, upgrade.start());
        assertTrue(Harness.waitUntil(() -> progress.contains(100), 5000));
        // The first value reported must be 0, which shows the listener was attached before the
        // first progress report and that progress starts from zero.
        assertEquals(0, progress.get(0).intValue());
        assertEquals(0, upgrade.confirm());
        upgrade.destroy();
        // The version reads back as the target only if confirm wrote the firmware; destroy
        // beforehand must not undo that write.
        assertEquals("2.2.0", Harness.await(sdk.command().getBaseInfo(cam("CAM-0001"), new GetBaseInfoRequest())).getSw_ver());
    }

    @Test
    public void upgradeErrorsReachTheCaller() {
        Throwable e = Harness.awaitError(sdk.upgrade().create("CAM-9999", "2.2.0", UpgradeType.ROM, "IPC"));
        assertEquals(String.valueOf(DeviceStandIn.ERR_NO_DEVICE), e.getMessage());

        final List<Integer> failed = new CopyOnWriteArrayList<>();
        Upgrade upgrade = Harness.await(sdk.upgrade().create("CAM-0001", "2.2.0", UpgradeType.ROM, "IPC"));
        upgrade.setOnUpgradeFailedListener((id, errorNo) -> failed.add(errorNo));
        assertEquals(0, upgrade.start());
        // Cancel returns 0 at once, but the failure report arrives asynchronously, hence the wait
        // for the cancelled code below.
        assertEquals(0, upgrade.cancel());
        assertTrue(Harness.waitUntil(() -> failed.contains(DeviceStandIn.ERR_CANCELLED), 5000));
        // After a cancel there is nothing to write, so confirm must return a non-zero result.
        assertTrue(upgrade.confirm() != 0);
        upgrade.destroy();
    }
}
