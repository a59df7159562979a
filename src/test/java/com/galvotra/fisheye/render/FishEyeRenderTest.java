/*
 * Runs the fisheye render on a real GLSurfaceView, using the GlThread helpers to make the surface
 * and draw. It checks what an MP4 configuration text makes the render draw: a non-YUV program over
 * the player's Surface, on a mesh sized by the text, with a radius chosen by the text's lens
 * field.
 */
package com.galvotra.fisheye.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.opengl.GLSurfaceView;

import com.galvotra.fisheye.install.DomeMediaPlayerInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.render.FisheyeStandIn;
import standin.render.GlThread;

@RunWith(RobolectricTestRunner.class)
public class FishEyeRenderTest {
    @Before
    public void setUp() {
        FisheyeStandIn.get().reset();
    }

    @Test
    public void anMp4SourceDrawsThePlayersSurfaceOnADomeOfItsConfiguredSizeAndLens() {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        FishEyeRender render = FishEyeRender.create(view);
        view.setRenderer(render);
        render.configure(FishEyeRender.DataSourceType.MP4, "1280_720_1_0");
        GlThread.surface(view, 640, 360);
        assertNotNull(render.getSurface());
        GlThread.draw(view);
        FisheyeStandIn.Draw draw = FisheyeStandIn.get().lastDraw();
        assertNull(draw.error);
        assertFalse(draw.program.yuv);
        // Lens field 1 gives a radius of half the width: 1280/2 = 640.
        assertEquals(Arrays.asList(1280, 720, 640), Arrays.asList(draw.mesh.frameWidth, draw.mesh.frameHeight, draw.mesh.radius));
        assertEquals("1280_720_1_0", render.getConfigText());

        render.configure(FishEyeRender.DataSourceType.MP4, "not_a_config");
        // After the unparsable text the next draw records nothing, so the count stays at the one
        // earlier draw.
        GlThread.draw(view);
        assertEquals(1, FisheyeStandIn.get().draws().size());
        // A zero width is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new DomeMediaPlayerInstaller().setOffset(0, 720));
    }

    @Test
    public void anAutoLensMp4SourceIsDrawnWithTheRadiusOfItsSizeAndALaterCutRadiusShrinksIt() {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        FishEyeRender render = FishEyeRender.create(view);
        view.setRenderer(render);
        render.configure(FishEyeRender.DataSourceType.MP4, "1280_720_0_0");
        GlThread.surface(view, 640, 360);
        GlThread.draw(view);
        assertEquals(1, FisheyeStandIn.get().draws().size());
        // Lens field 0 takes half the height, 720/2 = 360; the 40 px cut then gives 360 - 40 =
        // 320.
        assertEquals(360, FisheyeStandIn.get().lastDraw().mesh.radius);
        render.setCutRadiusPx(40);
        GlThread.draw(view);
        assertEquals(320, FisheyeStandIn.get().lastDraw().mesh.radius);
    }
}
