/*
 * Checks how the YUV installer builds its dome mesh. Each frame is split into Y, U and V planes
 * and drawn through FisheyeStandIn, whose last recorded draw tells the size and lens radius the
 * mesh was made for. The lens type, and with it the controller's horizontal field of view, follows
 * from the measured radius unless a camera type is set. The mesh follows later texture, camera and
 * offset changes.
 */
package com.galvotra.fisheye.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.render.FishEyeRender;
import com.velravik.player.FisheyePlayTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.render.FisheyeStandIn;

@RunWith(RobolectricTestRunner.class)
public class DomeYuvInstallerTest {
    private final FishEyeController controller = FishEyeController.create();

    @Before
    public void setUp() {
        FisheyeStandIn.get().reset();
        controller.initViewport(0, 0, 640, 360);
    }

    /** One frame of a lens circle of the radius, then one draw; what the draw's mesh was built for. */
    private static List<Integer> frame(DomeYuvInstaller installer, int w, int h, int radius) {
        byte[] frame = FisheyePlayTest.lensFrame(w, h, radius);
        // YUV420 layout: for 64x48, the Y plane is bytes 0..3072, U is 3072..3840 and V is
        // 3840..4608.
        installer.onFrame(Arrays.copyOf(frame, w * h), Arrays.copyOfRange(frame, w * h, w * h * 5 / 4),
                Arrays.copyOfRange(frame, w * h * 5 / 4, frame.length), w, h);
        installer.setMatrix(new float[16]);
        FisheyeStandIn.Draw draw = FisheyeStandIn.get().lastDraw();
        assertNull(draw.error);
        return Arrays.asList(draw.mesh.frameWidth, draw.mesh.frameHeight, draw.mesh.radius);
    }

    private static DomeYuvInstaller built(FishEyeController controller) {
        DomeYuvInstaller installer = new DomeYuvInstaller(controller);
        // Released right after construction; the frames below still draw, so a release does not
        // end later use.
        installer.release();
        return installer;
    }

    @Test
    public void theLensTypeComesFromTheMeasuredRadiusUnlessGivenAndTheMeshFollowsTheSizeAndTheCut() {
        DomeYuvInstaller inscribed = built(controller);
        // A radius of 24 is half of the 48 px height and gives lens type 2. A radius of 32 is half
        // of the 64 px width and gives type 1.
        assertEquals(Arrays.asList(64, 48, 24), frame(inscribed, 64, 48, 24));
        assertEquals("64_48_2_0", inscribed.getSceneName());
        assertEquals(2.2f, controller.getFovX(), 1e-4);

        DomeYuvInstaller filling = built(controller);
        assertEquals(Arrays.asList(64, 48, 32), frame(filling, 64, 48, 32));
        assertEquals("64_48_1_0", filling.getSceneName());
        assertEquals(1.95f, controller.getFovX(), 1e-4);

        long measured = FisheyeStandIn.get().lastDraw().mesh.handle;
        filling.setTextureId(4);
        // A new texture id throws away the mesh built from the measured radius.
        assertNull(FisheyeStandIn.get().mesh(measured));
        assertEquals(Arrays.asList(64, 48, 28), frame(filling, 64, 48, 32));
        filling.setCameraType(FishEyeRender.CameraType.TYPE_130W);
        assertEquals(Arrays.asList(64, 48, 20), frame(filling, 64, 48, 32));
        filling.setOffset(48, 48);
        // After the offset change the mesh takes the new 48x48 size, while the radius stays at the
        // 20 set by the camera type rather than the measured 24.
        assertEquals(Arrays.asList(48, 48, 20), frame(filling, 48, 48, 24));
    }
}
