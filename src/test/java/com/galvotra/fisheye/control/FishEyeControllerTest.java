/*
 * Drives the scene controller through its timed scene changes on a 640x360 surface. A scene picked
 * before initScenes is kept. Showing the first dome or wall scene moves to its second one after
 * about a second, and the second then keeps turning on its own until it is hidden. Timed switches
 * run on the Robolectric main looper, while the turning runs elsewhere and is waited for in real
 * time.
 */
package com.galvotra.fisheye.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvotra.fisheye.gl.Viewport;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.scene.SceneMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class FishEyeControllerTest {
    private static final String S1 = "SCENE1", S2 = "SCENE2", H1 = "DomeSceneHorizontal1", H2 = "DomeSceneHorizontal2";
    private final FishEyeController controller = FishEyeController.create();


    @After
    public void tearDown() {
        controller.stop();
    }

    private String current() {
        return controller.getCurrentScene().getSceneName();
    }

    private static void idle(long ms) {
        // Moves the main looper clock forward by ms and runs what became due in that span, such as
        // the switch queued by showScene.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void autoTravelTurnsEachFirstSceneIntoItsSecondWhichThenTravelsUntilHidden() throws InterruptedException {
        controller.switchScene(H1);
        controller.initScenes(RuntimeEnvironment.getApplication(), 640, 360);
        assertEquals(H1, current());
        assertEquals(SceneMode.DOME1, controller.getSceneMode());

        controller.showScene(H1);
        idle(1100);
        assertEquals(H2, current());
        assertEquals(SceneMode.DOME_HOR_NORMAL, controller.getSceneMode());
        Viewport v = controller.getViewport();
        // The second wall scene zooms the viewport 1.8 times and centres it: 640*1.8 = 1152,
        // 360*1.8 = 648, x = -(1152-640)/2 = -256, y = -(648-360)/2 = -144.
        assertEquals(Arrays.asList(-256, -144, 1152, 648), Arrays.asList(v.x, v.y, v.width, v.height));
        ScaleParams h1 = controller.getScene(H1).getScaling();
        assertEquals(Arrays.asList(-3.2f, 0.9f), Arrays.asList(h1.translateY, h1.scaleY));
        assertTrue(Harness.waitUntil(() -> controller.getScene(H2).getCamera().yaw < -0.05f, 5000));
        controller.hideScene(H2);
        idle(10);
        float yaw = controller.getScene(H2).getCamera().yaw;
        // After the hide, a 60 ms real wait leaves the yaw exactly unchanged (delta 0), so hiding
        // stopped the turning.
        Thread.sleep(60);
        assertEquals(yaw, controller.getScene(H2).getCamera().yaw, 0f);

        controller.switchScene(S1);
        controller.showScene(S1);
        idle(1100);
        assertEquals(S2, current());
        assertEquals(SceneMode.DOME2, controller.getSceneMode());
        assertEquals(0f, controller.getScene(S1).getScaling().rotateX, 0f);
        assertTrue(Harness.waitUntil(() -> controller.getScene(S2).getScaling().rotateY < -0.2f, 5000));
        // An unknown name leaves the current scene as it was.
        controller.switchScene("no such scene");
        assertEquals(S2, current());
    }
}
