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
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sdk.helper.EapilRenderHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.view.opengl.EapilRenderer;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import standin.Harness;
import standin.render.FisheyeStandIn;
import standin.render.GlThread;

@RunWith(RobolectricTestRunner.class)
public class FisheyePlayTest {
    private static final UniqueId ID = new UniqueId.DeviceId("fish-1");
    private Activity activity;

    @Before
    public void setUp() {
        Harness.resetServer();
        FisheyeStandIn.get().reset();
    }

    /** An I420 frame of a fisheye lens: a lit circle of the radius in the middle of a black frame. */
    public static byte[] lensFrame(int w, int h, int radius) {
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x + 0.5f - w / 2f, dy = y + 0.5f - h / 2f;
                if (dx * dx + dy * dy <= radius * radius) frame[y * w + x] = (byte) (100 + (x * 7 + y) % 100);
            }
        }
        return frame;
    }

    static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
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

    @Test
    public void fisheyeFramesReachTheInstallerAndAreDrawnWithTheScenesMatrix() {
        SPlayer sPlayer = play();
        VelravikGlSurfaceView view = find(sPlayer, VelravikGlSurfaceView.class, ShowMode.FISHEYE);
        GlThread.surface(view, 640, 360);
        byte[] frame = decoded(sPlayer);
        // a finger turns the picture a quarter round its centre
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 640, 180));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 320, 360));
        GlThread.draw(view);

        FisheyeStandIn.Draw draw = FisheyeStandIn.get().lastDraw();
        assertNull(draw.error);
        assertEquals(Arrays.asList(64, 48, 20), Arrays.asList(draw.mesh.frameWidth, draw.mesh.frameHeight, draw.mesh.radius));
        assertArrayEquals(Arrays.copyOf(frame, 64 * 48), draw.textures[0].pixels);
        Scene expected = AnimatedScene.create(FishEyeController.create(), activity, 640, 360);
        expected.getScaling().rotateY = -90;
        assertArrayEquals(expected.buildViewState().getMatrix(), draw.mvp, 1e-5f);
    }

    @Test
    public void fourSplitModeDrawsTheDomeOnceForEachAngleAndGivesItsConfigText() {
        SPlayer sPlayer = play();
        sPlayer.changeFishMode();
        FourSplitFishView view = find(sPlayer, FourSplitFishView.class, null);
        GlThread.surface(view, 640, 360);
        decoded(sPlayer);
        GlThread.draw(view);

        List<FisheyeStandIn.Draw> draws = FisheyeStandIn.get().draws();
        assertEquals(4, draws.size());
        for (int i = 0; i < 4; i++) {
            assertNull(draws.get(i).error);
            Scene quarter = TimedScene.create(FishEyeController.create(), activity, 320, 180, -132f, 90f * i, 0f, true, true);
            assertArrayEquals(quarter.buildViewState().getMatrix(), draws.get(i).mvp, 1e-5f);
        }
        assertEquals("64_48_2_0", sPlayer.getCurrConfigText(ID));
    }

    @Test
    public void anEapilDevicePlaysThroughTheEapilRenderer() {
        SPlayer sPlayer = play(Feature.EAPIL_720_FISH_EYE);
        VelravikGlSurfaceView view = find(sPlayer, VelravikGlSurfaceView.class, ShowMode.EAPIL_FISHEYE);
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
