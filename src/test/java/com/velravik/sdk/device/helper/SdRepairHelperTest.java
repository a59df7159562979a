package com.velravik.sdk.device.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.CommandTest;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.service.request.PlayRecordRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class SdRepairHelperTest {
    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
    }

    @After
    public void tearDown() {
        // Start in the test begins repair for this device and channel; stopping it here keeps it
        // from acting on the next test's playback.
        SdRepairHelper.getInstance().stop("CAM-0001", 1);
        DeviceStandIn.get().reset();
    }

    /** CAM-0001's card holds 2 s at 08:00:00 and 1 s at 08:10:00: the second record's frames jump by 598 s. */
    @Test
    public void playbackIsReplayedFromTheLastGoodPositionAfterATimestampJump() {
        CmdDeviceInfo cam = CommandTest.cam("CAM-0001");
        final AtomicInteger frames = new AtomicInteger();
        // Counts every video callback for the device, whatever its type.
        OnVideoDataCallback cb = (devId, type, data) -> frames.incrementAndGet();
        VideoDispatcher video = Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher();
        video.register("CAM-0001", cb);
        try {
            // The helper is started before the play command with the same channel and start time
            // as the request, so it sees the playback from its first frame.
            SdRepairHelper.getInstance().start("CAM-0001", 1, 1714550400L, 3, cam);
            PlayRecordRequest play = new PlayRecordRequest();
            play.setCh_no(1);
            play.setTime_stamp(1714550400L);
            Harness.await(Velravik.get().getDeviceSdk().command().playRecord(cam, play));
            assertTrue(Harness.waitUntil(() -> frames.get() >= 45, 10000));
            // Lets frames still in flight arrive before the looper is advanced.
            Harness.idle(300);

            // Moves the main looper 1.1 s forward so any check the helper posted there with a
            // delay runs now rather than in real time.
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            // A second PlayRecord shows the helper restarted playback; exactly two means it did so
            // once.
            assertTrue(Harness.waitUntil(() -> DeviceStandIn.get().received("PlayRecord").size() == 2, 5000));
            // The broken playback is stopped exactly once before the new request.
            assertEquals(1, DeviceStandIn.get().received("StopPlayRecord").size());
            // last good frame at 08:00:01.933, plus 1 s
            assertEquals(1714550402L, DeviceStandIn.get().received("PlayRecord").get(1).get("time_stamp").getAsLong());
        } finally {
            // Unregistered in finally so this counter does not keep receiving frames in later
            // tests.
            video.unregister("CAM-0001", cb);
        }
    }
}
