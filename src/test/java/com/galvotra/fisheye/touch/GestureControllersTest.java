/*
 * Drives the fisheye controller's four scenes with touch sequences under Robolectric and checks
 * the scaling, rotation, camera angles, viewport and scene switches they cause. Every gesture goes
 * through send, which stamps each event with a running clock and hands it to the scene's touch
 * settings, so the gaps given to drag and pinch set the speed the handlers see. Timed effects are
 * let run by idle on the main looper, while flings are awaited by polling in finishFling.
 */
package com.galvotra.fisheye.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.gl.Viewport;
import com.galvotra.fisheye.model.Camera;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.Harness;

/** The gestures of each scene on a 640x360 surface, as the scenes' touch handlers and the controller rule them. */
@RunWith(RobolectricTestRunner.class)
public class GestureControllersTest {
    private static final int W = 640, H = 360;
    /**
     * Diagonal of the surface, about 734.3 px for 640x360; expected scale and tilt changes below
     * are written as finger travel divided by it.
     */
    private static final float DIAG = (float) Math.sqrt(W * W + H * H);
    /**
     * Scene names as getScene and switchScene take them; the tests tie S1 to DOME1, S2 to DOME2
     * and H2 to DOME_HOR_NORMAL.
     */
    private static final String S1 = "SCENE1", S2 = "SCENE2", H1 = "DomeSceneHorizontal1", H2 = "DomeSceneHorizontal2";
    private FishEyeController controller;
    /**
     * Event time of the last touch sent; send moves it on by each gap so successive events carry
     * rising times.
     */
    private long time;

    @Before
    public void setUp() {
        // A fresh controller for each test, its scenes built for the 640x360 surface, with the
        // event clock starting at the current uptime.
        controller = FishEyeController.create();
        controller.initScenes(RuntimeEnvironment.getApplication(), W, H);
        time = SystemClock.uptimeMillis();
    }

    @After
    public void tearDown() {
        controller.stop();
    }

    private void send(String scene, int action, long after, float... xy) {
        // The clock moves first, so the gap counts toward this event's time; a gap of 0 puts the
        // event at the same instant as the one before.
        time += after;
        MotionEvent e = Harness.touch(time, action, xy);
        // Events go straight to the named scene's touch settings rather than through a view, and
        // each is recycled once handled.
        controller.getScene(scene).getSettings().onTouchEvent(e);
        e.recycle();
    }

    /** One finger down at the path's first point, moved to each next one ms later, lifted at the end when up. */
    private void drag(String scene, long ms, boolean up, float... path) {
        // The path holds x,y pairs: 300, 200, 310, 206, 350, 206 gives a down at (300,200) and two
        // moves, and the lift reuses the last point with no extra gap.
        send(scene, MotionEvent.ACTION_DOWN, 0, path[0], path[1]);
        for (int i = 2; i < path.length; i += 2) send(scene, MotionEvent.ACTION_MOVE, ms, path[i], path[i + 1]);
        if (up) send(scene, MotionEvent.ACTION_UP, 0, path[path.length - 2], path[path.length - 1]);
    }

    private static float[] fingers(float distance) {
        // Two points on the centre row, distance apart and centred on x 320: a distance of 200
        // gives (220,180) and (420,180).
        return new float[]{W / 2f - distance / 2, H / 2f, W / 2f + distance / 2, H / 2f};
    }

    /** Two fingers on the centre line, spread to each distance in turn, then lifted. */
    private void pinch(String scene, float... distances) {
        float[] f = fingers(distances[0]);
        send(scene, MotionEvent.ACTION_DOWN, 0, f[0], f[1]);
        // The second finger lands 10 ms after the first, at pointer index 1, with both points at
        // the first distance; each later step is also 10 ms apart, so every pinch has the same
        // pace.
        send(scene, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, f);
        for (int i = 1; i < distances.length; i++) send(scene, MotionEvent.ACTION_MOVE, 10, f = fingers(distances[i]));
        send(scene, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, f);
        send(scene, MotionEvent.ACTION_UP, 0, f[0], f[1]);
    }

    private static void idle(long ms) {
        // Runs main-looper work due within ms, advancing the clock by that much, so timed
        // animations and scene switches complete.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private ScaleParams scaling(String scene) {
        return controller.getScene(scene).getScaling();
    }

    private Camera camera(String scene) {
        return controller.getScene(scene).getCamera();
    }

    private void assertViewport(float zoom) {
        // The viewport is expected to grow to zoom times the surface and stay centred: zoom 4
        // gives 2560x1440 at (-960,-540).
        int w = (int) (W * zoom), h = (int) (H * zoom);
        Viewport v = controller.getViewport();
        assertEquals(Arrays.asList((int) ((w - W) / 2f * -1), (int) ((h - H) / 2f * -1), w, h),
                Arrays.asList(v.x, v.y, v.width, v.height));
    }

    /** A fling moves the view from the handler's timer thread as the clock goes on (the main looper stays still). */
    private static void finishFling(BooleanSupplier reached) throws InterruptedException {
        // Jumps the clock 10 s past the fling, then polls every 10 ms for up to about 5 s until
        // the condition holds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        for (int i = 0; i < 500 && !reached.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(reached.getAsBoolean());
    }

    @Test
    public void scene1PinchScalesWithinItsBoundsAndASpreadSwitchesToScene2() throws InterruptedException {
        // Spreading from 200 to 1000 px takes scaleX to its upper bound 2; closing by 100 px to
        // 900 takes off 2*100/DIAG, about 0.272, leaving about 1.728.
        pinch(S1, 200, 1000, 900);
        assertEquals(2f - 2 * 100 / DIAG, scaling(S1).scaleX, 1e-4);
        // Closing to 40 px drives the scale down to its lower bound 0.52, and the scene stays S1.
        pinch(S1, 1000, 40);
        assertEquals(0.52f, scaling(S1).scaleZ, 1e-4);
        assertEquals(S1, controller.getCurrentScene().getSceneName());

        // A 200 px spread from that floor adds 2*200/DIAG, about 0.545; the scene switch it
        // triggers only shows after idle.
        pinch(S1, 200, 400);
        assertEquals(0.52f + 2 * 200 / DIAG, scaling(S1).scaleY, 1e-4);
        // After 1100 ms of idle the spread has switched to S2 in DOME2 mode, and S1's rotation and
        // scale are back at 0 and the 0.52 floor.
        idle(1100);
        assertEquals(S2, controller.getCurrentScene().getSceneName());
        assertEquals(SceneMode.DOME2, controller.getSceneMode());
        assertEquals(0f, scaling(S1).rotateX, 1e-4);
        assertEquals(0.52f, scaling(S1).scaleX, 1e-4);
        // Left alone, S2 is expected to turn its view by itself until rotateY is below -0.2.
        idle(6000);
        assertTrue(Harness.waitUntil(() -> scaling(S2).rotateY < -0.2f, 5000));

        // a flick to the right below the centre keeps turning the same way until the fling ends
        controller.switchScene(S1);
        drag(S1, 10, true, 600, 300, 640, 300);
        float released = scaling(S1).rotateY;
        // The fling's final x offset is read from the scroller right after the lift; the fling
        // counts as done once rotateY has moved by that much from its value at release.
        int flung = ((FlingGestureController) controller.getScene(S1).getSettings()).scroller.getFinalX();
        assertTrue(flung > 0);
        finishFling(() -> Math.abs(scaling(S1).rotateY - (released + flung)) < 1e-3);
    }

    @Test
    public void scene2TiltSnapsByMidpointOrFlickAndPinchZoomsTheViewportOrReturnsToScene1() {
        controller.switchScene(S2);
        // Expected tilt of a 50 px vertical drag: the travel over DIAG taken as radians, in
        // degrees, times 4, about 15.6 degrees.
        float tilt = (float) Math.toDegrees(50 / DIAG) * 4;
        // A slow 50 px drag over 2000 ms, then lifted, is no flick, and within 1400 ms the tilt
        // settles at -132 degrees.
        drag(S2, 2000, true, 320, 200, 320, 150);
        idle(1400);
        assertEquals(-132f, scaling(S2).rotateX, 1e-3);
        // The same 50 px in 10 ms with the finger still down tilts by the full amount from -132,
        // to about -116.4.
        drag(S2, 10, false, 320, 200, 320, 150);
        assertEquals(-132f + tilt, scaling(S2).rotateX, 1e-3);
        // Lifting after that quick flick carries the tilt to the other stop, -45 degrees, within
        // 1800 ms.
        send(S2, MotionEvent.ACTION_UP, 0, 320, 150);
        idle(1800);
        assertEquals(-45f, scaling(S2).rotateX, 1e-3);

        // This pinch is expected to leave the viewport zoomed to 4x the surface, centred.
        pinch(S2, 200, 400, 2500, 40);
        assertViewport(4f);
        // Closing from 2500 to 40 px at that zoom returns to S1 in DOME1 mode after idle, with the
        // viewport back to the plain surface.
        pinch(S2, 2500, 40);
        idle(1100);
        assertEquals(S1, controller.getCurrentScene().getSceneName());
        assertEquals(SceneMode.DOME1, controller.getSceneMode());
        assertViewport(1f);
    }

    @Test
    public void horizontal1DragPansWithinAFifthOfTheLimitsSpringsBackAndASpreadSwitchesToHorizontal2() {
        controller.switchScene(H1);
        // Moves of 10,6 then 40,0 px: the yaw is expected to stop at a fifth of -2.2, that is
        // -0.44, and the 6 px down gives a pitch of -36/360, that is -0.1.
        drag(H1, 100, false, 300, 200, 310, 206, 350, 206);
        assertEquals(-2.2f / 5, camera(H1).yaw, 1e-4);
        assertEquals(-36f / H, camera(H1).pitch, 1e-4);
        send(H1, MotionEvent.ACTION_UP, 0, 350, 206);
        // Once the finger is up, 700 ms of idle brings yaw and pitch back to 0.
        idle(700);
        assertEquals(Arrays.asList(0f, 0f), Arrays.asList(camera(H1).yaw, camera(H1).pitch));

        // With the TYPE_100W camera a drag of 40 right and 20 down stops at a fifth of -2.0 for
        // yaw and at -0.6 for pitch.
        controller.setCameraType(FishEyeRender.CameraType.TYPE_100W);
        drag(H1, 100, false, 300, 200, 340, 220);
        assertEquals(-2.0f / 5, camera(H1).yaw, 1e-4);
        assertEquals(-0.6f, camera(H1).pitch, 1e-4);
        send(H1, MotionEvent.ACTION_UP, 0, 340, 220);
        idle(700);

        // A 200 to 400 px spread switches to H2 in DOME_HOR_NORMAL mode after idle, with the
        // viewport at 1.8x, centred.
        pinch(H1, 200, 400);
        idle(1100);
        assertEquals(H2, controller.getCurrentScene().getSceneName());
        assertEquals(SceneMode.DOME_HOR_NORMAL, controller.getSceneMode());
        assertViewport(1.8f);
    }

    @Test
    public void aVerticalOnlyDragTiltsTheWallViews() {
        // the same 6 px down as the diagonal drags above, with no horizontal part
        controller.switchScene(H2);
        drag(H2, 100, false, 300, 200, 300, 206);
        // The same 6 px down gives -0.02 in H2 against -0.1 in H1, so H2 pitches at a fifth of
        // H1's rate.
        assertEquals(-36f / H / 5, camera(H2).pitch, 1e-4);
        controller.switchScene(H1);
        drag(H1, 100, false, 300, 200, 300, 206);
        assertEquals(-36f / H, camera(H1).pitch, 1e-4);
    }

    @Test
    public void horizontal2DragAndFlingStayWithinTheLimitsAndAPinchBelowItsZoomReturnsToHorizontal1() throws InterruptedException {
        controller.switchScene(H2);
        drag(H2, 100, false, 300, 200, 310, 206);
        // In H2 the 10,6 px drag gives yaw -100/640/5, about -0.031, and pitch -0.02.
        assertEquals(-100f / W / 5, camera(H2).yaw, 1e-4);
        assertEquals(-36f / H / 5, camera(H2).pitch, 1e-4);
        send(H2, MotionEvent.ACTION_UP, 0, 310, 206);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));

        // A 40 px flick right in 10 ms flings the yaw to the controller's lower bound getFovXMin,
        // -2.2, and no further.
        drag(H2, 10, true, 300, 180, 340, 180);
        finishFling(() -> camera(H2).yaw == controller.getFovXMin());
        assertEquals(-2.2f, camera(H2).yaw, 1e-4);

        // Spreading to 800 and back to 300 px leaves the zoom below H2's, which returns to H1 with
        // the plain viewport.
        pinch(H2, 200, 800, 300);
        idle(1100);
        assertEquals(H1, controller.getCurrentScene().getSceneName());
        assertViewport(1f);
    }
}
