/*
 * Checks that the SDK's callback dispatchers route device data to the right listeners. Listeners
 * are registered per device id on the video, audio, extend and connection dispatchers, and once on
 * the search dispatcher. Commands then start or stop streams on DeviceStandIn, and what each
 * listener collected is compared. Every test unregisters in finally, because the dispatchers
 * belong to the shared installed SDK and a leftover listener would collect data in later tests.
 */
package com.velravik.sdk.device;

import static com.velravik.sdk.device.CommandTest.cam;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Harness;
import standin.device.DeviceStandIn;
import standin.device.Frames;

@RunWith(RobolectricTestRunner.class)
public class StreamDispatchTest {
    /**
     * Taken when the test instance is built, so the SDK must already be installed then; otherwise
     * getDeviceSdk throws UnInstalledException.
     */
    private final SdkManager sdk = Velravik.get().getDeviceSdk();

    @Before
    public void setUp() {
        // Clears camera state, including any stream left running, before each test.
        DeviceStandIn.get().reset();
    }

    @After
    public void tearDown() {
        DeviceStandIn.get().reset();
    }

    @Test
    public void videoFramesReachOnlyTheirDeviceUntilStopped() {
        // Dispatcher callbacks run on SDK threads, so the results go into copy-on-write lists.
        final List<AvData> front = new CopyOnWriteArrayList<>();
        final List<AvData> garden = new CopyOnWriteArrayList<>();
        OnVideoDataCallback frontCb = (devId, type, data) -> front.add(data);
        OnVideoDataCallback gardenCb = (devId, type, data) -> garden.add(data);
        VideoDispatcher video = sdk.cbDispatcher().videoDispatcher();
        // Each callback is registered under its own device id, so only frames of that device reach
        // it.
        video.register("CAM-0001", frontCb);
        video.register("CAM-0002", gardenCb);
        try {
            StartVideoRequest start = new StartVideoRequest();
            start.setCh_no(1);
            start.setVideo_quality(45);
            // Starting video answers with the codec used, and frames then follow on their own.
            assertEquals(DataCode.H264, Harness.await(sdk.command().startVideo(cam("CAM-0001"), start)).getVideo_codec());
            assertTrue(Harness.waitUntil(() -> front.size() >= 5, 5000));
            AvData first = front.get(0);
            assertEquals(1, first.getKey_frame());
            // The first frame is a key frame, and its header reads 320, 180 and a counter of 0.
            // The counter goes up by one per frame, so the fifth frame reads 4.
            assertArrayEquals(new int[]{320, 180, 0}, Frames.parseHeader(first.getData(), first.getSize()));
            assertEquals(4, Frames.parseHeader(front.get(4).getData(), front.get(4).getSize())[2]);

            StopVideoRequest stop = new StopVideoRequest();
            stop.setCh_no(1);
            Harness.await(sdk.command().stopVideo(cam("CAM-0001"), stop));
            // Waits out frames already in flight after stop, then takes a count and waits again;
            // an unchanged count shows the stream really stopped.
            Harness.idle(300);
            int stopped = front.size();
            Harness.idle(500);
            assertEquals(stopped, front.size());
            // Nothing reached CAM-0002: its video was never started, and CAM-0001's frames were
            // not passed to it.
            assertTrue(garden.isEmpty());
        } finally {
            // Unregistering with the same callback objects removes exactly these registrations.
            video.unregister("CAM-0001", frontCb);
            video.unregister("CAM-0002", gardenCb);
        }
    }

    @Test
    public void audioIsDecodedToPcmForItsListener() {
        final List<AvData> pcm = new CopyOnWriteArrayList<>();
        OnAudioDataCallback cb = (devId, type, data) -> pcm.add(data);
        AudioDispatcher audio = sdk.cbDispatcher().audioDispatcher();
        audio.register("CAM-0001", cb);
        try {
            StartAudioRequest start = new StartAudioRequest();
            start.setCh_no(1);
            // Starting audio answers with the sample rate, and the dispatcher decodes the audio to
            // PCM before calling the listener.
            assertEquals(8000, Harness.await(sdk.command().startAudio(cam("CAM-0001"), start)).getSample_rate());
            assertTrue(Harness.waitUntil(() -> pcm.size() >= 3, 5000));
            AvData packet = pcm.get(1);
            assertEquals(DataCode.PCM, packet.getData_code());
            assertEquals(640, packet.getSize()); // 40 ms of 8 kHz G.711A: 320 samples of 16 bits
            StopAudioRequest stop = new StopAudioRequest();
            stop.setCh_no(1);
            Harness.await(sdk.command().stopAudio(cam("CAM-0001"), stop));
        } finally {
            audio.unregister("CAM-0001", cb);
        }
    }

    @Test
    public void extendDataConnectionAndLanSearchReachTheirListeners() {
        final List<String> events = new CopyOnWriteArrayList<>();
        // Each extend payload is recorded as its device id followed by its text.
        OnExtendDataCallback extend = (devId, type, data) -> events.add(devId + " " + new String(data, StandardCharsets.UTF_8));
        sdk.cbDispatcher().extendDispatcher().register("CAM-0001", extend);
        sdk.cbDispatcher().connectionDispatcher().register("CAM-0001", (devId, state) -> {
            events.add(devId + " state " + state);
            return 0;
        });
        sdk.cbDispatcher().searchDispatcher().register((result, device) -> events.add("found " + device.getDevice_id()));
        try {
            SendExtendDataRequest request = new SendExtendDataRequest();
            request.setCh_no(1);
            request.setData("{\"method\":\"GetGarageDoorState\",\"request_id\":71}".getBytes(StandardCharsets.UTF_8));
            // The extend reply is matched later by its request_id of 71, since the rest of its
            // content comes from the camera.
            Harness.await(sdk.command().sendExtendData(cam("CAM-0001"), request));
            // Closing the connection produces the CONN_CLOSED state asserted below.
            Harness.await(sdk.command().closeConn(cam("CAM-0001")));
            // A return of 0 means the LAN search started.
            assertEquals(0, sdk.startLocalSearch());
            // Four events are expected: connected, closed, the extend reply and one found device.
            // They come from different threads, so the checks below use contains rather than
            // order.
            assertTrue(Harness.waitUntil(() -> events.size() >= 4, 5000));
            // A short idle lets a late search result arrive, so the check that CAM-0002 was not
            // found means something.
            Harness.idle(200);
            assertTrue(events.toString(), events.contains("CAM-0001 state " + DeviceStandIn.CONN_CONNECTED));
            assertTrue(events.toString(), events.contains("CAM-0001 state " + DeviceStandIn.CONN_CLOSED));
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("CAM-0001 {") && e.contains("\"request_id\":71")));
            assertTrue(events.contains("found CAM-0001"));
            assertFalse(events.toString(), events.contains("found CAM-0002")); // offline: not found
        } finally {
            // The search is stopped and all four listeners are removed even if an assertion
            // failed.
            sdk.stopLocalSearch();
            sdk.cbDispatcher().searchDispatcher().unregister();
            sdk.cbDispatcher().connectionDispatcher().unregister("CAM-0001");
            sdk.cbDispatcher().extendDispatcher().unregister("CAM-0001", extend);
        }
    }
}
