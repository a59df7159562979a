/*
 * Plays a cached camera live through VideoPresenter on a single player screen and checks what
 * reaches the view, the device and the outputs. Each playing test calls play(), which caches the
 * device, builds the presenter with a view that logs video, audio, talk and record states into
 * synchronized lists, and starts video. The assertions then poll those lists, the frames drawn on
 * the player's texture and the requests the device received. tearDown releases the presenter and
 * uncaches the device, so every test starts from nothing.
 */
package com.velravik.video.device.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.obvetro.h5video.ui.activity.FullVideoActivityTest;
import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.model.impl.VideoControlManager;
import com.velravik.video.device.view.ILivePlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import standin.Harness;
import standin.device.DeviceStandIn;
import standin.render.ShadowTextureView;

@RunWith(RobolectricTestRunner.class)
public class VideoPresenterTest {
    /**
     * Synchronized because the presenter reports states from its own threads while the test thread
     * polls.
     */
    private final List<MediaState> video = Collections.synchronizedList(new ArrayList<>());
    private final List<MediaState> audio = Collections.synchronizedList(new ArrayList<>());
    private final List<MediaState> talk = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each entry is a record state and its path joined by a space, so a state with an empty path
     * reads as "RUNNING ".
     */
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private VideoPresenter presenter;
    private ShadowTextureView screen;

    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Only a test that called play() has a presenter; the no-device test leaves it null.
        if (presenter != null) presenter.release();
        DeviceCache.getInstance().removeDevice("CAM-0001");
    }

    /** CAM-0001 as the app caches it, playing on one screen of a player. */
    private void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPlayer player = new SPlayer(activity);
        activity.setContentView(player);
        Device device = new Device();
        device.setDeviceId("CAM-0001");
        device.setAlias("Front door");
        device.setDeviceType(DeviceType.IPC);
        device.setOnlineType(OnlineType.ONLINE);
        device.setProductTypes(Collections.singletonList(ProductType.IPC));
        device.setChannelNum(1);
        device.setFeatures(EnumSet.of(Feature.TRANSMISSION_ADV));
        DeviceCache.getInstance().removeDevice("CAM-0001");
        DeviceCache.getInstance().putDevice(device);
        presenter = new VideoPresenter(new ILivePlayView() {
            @Override
            public void showAudioState(MediaState state) {
                audio.add(state);
            }

            @Override
            public void showTalkState(MediaState state) {
                talk.add(state);
            }

            @Override
            public void showVideoState(String deviceId, MediaState state) {
                video.add(state);
            }

            @Override
            public void showCaptureState(MediaState state, String captureUri) {
            }

            @Override
            public void showRecordState(MediaState state, String time, String path) {
                records.add(state + " " + path);
            }
        }, VideoDataType.ONLINE_IPC, player);
        // Sized before data is set, and the main looper then runs 100 ms so work posted by prepare
        // is done before startVideo.
        presenter.initPlay(320, 16 / 9f, ScreenType.One);
        presenter.setData("CAM-0001");
        presenter.prepare();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        presenter.startVideo();
        // Counts the frames drawn on the player's TextureView, found through
        // FullVideoActivityTest.texture.
        screen = ShadowTextureView.of(FullVideoActivityTest.texture(player));
    }

    /** The camera's stream is decoded and drawn; a record holds the stream from a key frame; stop ends both. */
    @Test
    public void liveVideoIsDrawnRecordedAndStopped() throws Exception {
        play();
        // Three drawn frames as well as RUNNING show the stream is decoded and displayed, not just
        // opened.
        assertTrue(Harness.waitUntil(() -> video.contains(MediaState.RUNNING) && screen.framesShown() >= 3, 10000));
        assertEquals(MediaState.STARTING, video.get(0));
        // StartVideo is sent for channel 1, the channel count cached for the device.
        assertEquals(1, DeviceStandIn.get().received("StartVideo").get(0).get("ch_no").getAsInt());

        // The first click starts a record and the second, after the wait, stops it.
        presenter.clickRecord();
        Harness.idle(1200); // the camera sends a key frame each second
        presenter.clickRecord();
        // The record must pass RUNNING and end with STOPPED, whose path names the file written.
        assertTrue(Harness.waitUntil(() -> records.contains("RUNNING ") && records.get(records.size() - 1).startsWith("STOPPED "), 3000));
        File file = new File(records.get(records.size() - 1).substring("STOPPED ".length()));
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Read in order: an 11-byte ASCII header, a 4-byte int that is skipped, a type byte
            // 'V', a 4-byte length and that many bytes of the first frame, whose fifth byte must
            // be 0x67.
            byte[] magic = new byte[11];
            in.readFully(magic);
            assertEquals("STANDIN-REC", new String(magic, "US-ASCII"));
            in.readInt();
            assertEquals('V', in.readByte());
            byte[] first = new byte[in.readInt()];
            in.readFully(first);
            assertEquals(0x67, first[4]);
        }

        presenter.stopVideo();
        assertTrue(Harness.waitUntil(() -> video.contains(MediaState.STOPPED), 3000));
        // Exactly one StopVideo, however many states stopping produced.
        assertEquals(1, DeviceStandIn.get().received("StopVideo").size());
        int shown = screen.framesShown();
        Harness.idle(300);
        // One more frame is tolerated for a draw already under way when stop came; any more means
        // frames are still being drawn.
        assertTrue(screen.framesShown() <= shown + 1);
    }

    /** The camera's sound is played; talk sends the microphone's frames until it is stopped. */
    @Test
    public void audioIsPlayedAndTalkSendsTheMicrophone() {
        AtomicLong played = new AtomicLong();
        // Adds up the length of every buffer the app writes to an AudioTrack.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            play();
            assertTrue(Harness.waitUntil(() -> video.contains(MediaState.RUNNING), 10000));
            presenter.startAudio();
            // Besides STARTED, at least 3,200 bytes must have been written before talk begins.
            assertTrue(Harness.waitUntil(() -> audio.contains(MediaState.STARTED) && played.get() >= 3200, 5000));

            presenter.startTalk();
            assertTrue(Harness.waitUntil(() -> talk.contains(MediaState.STARTED)
                    && DeviceStandIn.get().received("SendMediaData").size() >= 5, 5000));
            presenter.stopTalk();
            assertTrue(Harness.waitUntil(() -> talk.contains(MediaState.STOPPED), 3000));
            // The count taken after STOPPED must not grow over 200 ms, so stopTalk really ends the
            // sending.
            int sent = DeviceStandIn.get().received("SendMediaData").size();
            Harness.idle(200);
            assertEquals(sent, DeviceStandIn.get().received("SendMediaData").size());
            // 20 ms of 16-bit PCM at the device's 8 kHz
            assertEquals(320, DeviceStandIn.get().received("SendMediaData").get(0).getAsJsonObject("data").get("size").getAsInt());
        } finally {
            // The listener is registered on ShadowAudioTrack as a whole, so it is removed even
            // when an assertion fails; otherwise it would keep counting in later tests.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    /** Audio clicked before any device is prepared does nothing instead of throwing. */
    @Test
    public void audioClickedWithNoDevicePreparedDoesNothing() {
        SPlayer player = new SPlayer(Robolectric.buildActivity(Activity.class).setup().get());
        // No play() and no setData: clickAudio on a new manager must return without throwing and
        // send no StartAudio.
        new VideoControlManager(VideoDataType.ONLINE_IPC, player, false).clickAudio();
        assertEquals(0, DeviceStandIn.get().received("StartAudio").size());
    }
}
