package com.velravik.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.scene.AnimatedScene;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.scene.TimedScene;
import com.galvotra.fisheye.view.FourSplitFishView;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.device.view.ILivePlayView;
import com.velravik.video.sdk.helper.EapilRenderHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.view.opengl.EapilRenderer;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Harness;
import standin.device.DeviceStandIn;
import standin.render.FisheyeStandIn;
import standin.render.GlThread;

@RunWith(RobolectricTestRunner.class)
public class FisheyePlayTest {
    private static final UniqueId ID = new UniqueId.DeviceId("fish-1");
    private Activity activity;
    private VideoPresenter presenter;
    /**
     * Written by the presenter's view callbacks while waitUntil polls it, hence a copy-on-write
     * list.
     */
    private final List<MediaState> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        FisheyeStandIn.get().reset();
        DeviceStandIn.get().reset();
    }

    @After
    public void tearDown() {
        // Only the presenter test creates a presenter, so only that test waits up to 5 seconds for
        // STOPPED.
        if (presenter != null) {
            presenter.release();
            // the camera's answer to the stop is reported before the next test
            Harness.waitUntil(() -> states.contains(MediaState.STOPPED), 5000);
        }
        DeviceStandIn.get().reset();
        DeviceCache.getInstance().removeDevice("FISH-0001");
    }

    /** An I420 frame of a fisheye lens: a lit circle of the radius in the middle of a black frame. */
    public static byte[] lensFrame(int w, int h, int radius) {
        // An I420 frame is a w*h luma plane plus two quarter-size chroma planes; 64x48 gives 4608
        // bytes, of which 3072 are luma.
        byte[] frame = new byte[w * h * 3 / 2];
        // Chroma is set to the neutral 128; the luma outside the circle stays 0, which is black.
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x + 0.5f - w / 2f, dy = y + 0.5f - h / 2f;
                // Distances are measured from pixel centres, and lit pixels get luma values from
                // 100 to 199 that vary with x and y.
                if (dx * dx + dy * dy <= radius * radius) frame[y * w + x] = (byte) (100 + (x * 7 + y) % 100);
            }
        }
        return frame;
    }

    static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, ShowMode mode) {
        if (type.isInstance(view) && (mode == null || ((VelravikGlSurfaceView) view).getShowMode() == mode)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, mode);
            if (found != null) return found;
        }
        return null;
    }

    /** A player showing the device on one screen; its stream is taken as running (the frames are handed in). */
    private SPlayer play(Feature... features) {
        // This device is bound straight to the player with no presenter, so the stream is never
        // started; frames come from decoded().
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPlayer sPlayer = new SPlayer(activity);
        activity.setContentView(sPlayer);
        Device device = new Device();
        device.setDeviceId("fish-1");
        device.setDeviceType(DeviceType.FISH_EYE_IPC);
        device.setFeatures(new HashSet<>(Arrays.asList(features)));
        device.setFisheyeCutRadius(4);
        DeviceCache.getInstance().putDevice(device);
        sPlayer.setSource(Collections.singletonList(device));
        // The screen is bound before the data id, so the id has a screen to show on.
        sPlayer.bindScreen(ScreenType.One);
        sPlayer.bindData(ID);
        return sPlayer;
    }

    /** One decoded I420 frame of a 64x48 lens, where the decoder hands it to the player. */
    private static byte[] decoded(SPlayer sPlayer) {
        byte[] frame = lensFrame(64, 48, 24);
        ((VelravikPlayer) sPlayer.getPlayer(0)).onFigureOutFrame("fish-1", 1, 0, 0, ByteBuffer.wrap(frame), 0, 64, 48);
        return frame;
    }

    /** The seeded fisheye camera's live stream, decoded to I420, is drawn through the dome with the scene's matrix. */
    @Test
    public void fisheyeCameraPlaysThroughTheInstallerAndIsDrawnWithTheScenesMatrix() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPlayer sPlayer = new SPlayer(activity);
        activity.setContentView(sPlayer);
        Device device = new Device();
        device.setDeviceId("FISH-0001");
        device.setDeviceType(DeviceType.FISH_EYE_IPC);
        device.setOnlineType(OnlineType.ONLINE);
        device.setProductTypes(Collections.singletonList(ProductType.IPC));
        device.setChannelNum(1);
        device.setFeatures(EnumSet.of(Feature.FISH_EYE));
        device.setFisheyeCutRadius(4);
        DeviceCache.getInstance().putDevice(device);
        presenter = new VideoPresenter(new ILivePlayView() {
            public void showAudioState(MediaState state) {
            }

            public void showTalkState(MediaState state) {
            }

            public void showVideoState(String deviceId, MediaState state) {
                states.add(state);
            }

            public void showCaptureState(MediaState state, String captureUri) {
            }

            public void showRecordState(MediaState state, String recordUri, String hint) {
            }
        }, VideoDataType.ONLINE_IPC, sPlayer);
        // A 640 width at 16:9 gives 360, which matches the surface size given below.
        presenter.initPlay(640, 16f / 9f, ScreenType.One);
        presenter.setData("FISH-0001");
        presenter.prepare();
        presenter.startVideo();
        VelravikGlSurfaceView view = find(sPlayer, VelravikGlSurfaceView.class, ShowMode.FISHEYE);
        GlThread.surface(view, 640, 360);
        assertTrue(Harness.waitUntil(() -> states.contains(MediaState.RUNNING), 10000));
        // The stream must be requested on channel 1.
        assertEquals(1, DeviceStandIn.get().received("StartVideo").get(0).get("ch_no").getAsInt());
        // a finger turns the picture a quarter round its centre
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 640, 180));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 320, 360));
        GlThread.draw(view);

        FisheyeStandIn.Draw draw = FisheyeStandIn.get().lastDraw();
        assertNull(draw.error);
        // the camera's 64x48 pictures, I420; the lens is measured on the first (frame 0), whose luma is above the
        // stand-in's threshold from column 6 on: radius 58 / 2 = 29, less the cut 4
        assertEquals(Arrays.asList(64, 48, 25), Arrays.asList(draw.mesh.frameWidth, draw.mesh.frameHeight, draw.mesh.radius));
        // The first texture carries only the luma plane: 64*48 = 3072 values.
        assertEquals(64 * 48, draw.textures[0].pixels.length);
        Scene expected = AnimatedScene.create(FishEyeController.create(), activity, 640, 360);
        // The drag should match a scene of the same 640x360 size turned -90 degrees about Y.
        expected.getScaling().rotateY = -90;
        assertArrayEquals(expected.buildViewState().getMatrix(), draw.mvp, 1e-5f);
    }

    @Test
    public void fourSplitModeDrawsTheDomeOnceForEachAngleAndGivesItsConfigText() {
        SPlayer sPlayer = play();
        // Switches the fisheye display to the four-split view, which the lookup below then finds.
        sPlayer.changeFishMode();
        FourSplitFishView view = find(sPlayer, FourSplitFishView.class, null);
        GlThread.surface(view, 640, 360);
        decoded(sPlayer);
        GlThread.draw(view);

        List<FisheyeStandIn.Draw> draws = FisheyeStandIn.get().draws();
        assertEquals(4, draws.size());
        for (int i = 0; i < 4; i++) {
            assertNull(draws.get(i).error);
            // Each quarter is a 320x180 scene at the same -132 value, turned 90 degrees further
            // for each draw: 0, 90, 180, 270.
            Scene quarter = TimedScene.create(FishEyeController.create(), activity, 320, 180, -132f, 90f * i, 0f, true, true);
            assertArrayEquals(quarter.buildViewState().getMatrix(), draws.get(i).mvp, 1e-5f);
        }
        // The config text starts with the frame's 64x48 size.
        assertEquals("64_48_2_0", sPlayer.getCurrConfigText(ID));
    }

    @Test
    public void anEapilDevicePlaysThroughTheEapilRenderer() {
        SPlayer sPlayer = play(Feature.EAPIL_720_FISH_EYE);
        VelravikGlSurfaceView view = find(sPlayer, VelravikGlSurfaceView.class, ShowMode.EAPIL_FISHEYE);
        // The Eapil feature selects the Eapil show mode and its renderer rather than the dome.
        assertTrue(view.getRenderer() instanceof EapilRenderer);
        GlThread.surface(view, 640, 360);
        decoded(sPlayer);
        GlThread.draw(view);
        assertTrue(sPlayer.getEapilRenderHelper(ID).isFirstFrameRendered());
        sPlayer.setFishMode(ID, EapilRenderHelper.EapilMode.PLANET);
        assertEquals(EapilRenderHelper.EapilMode.PLANET, sPlayer.getFishMode(ID));
        assertTrue(FisheyeStandIn.get().draws().isEmpty());
    }
}
