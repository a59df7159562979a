/*
 * Draws a video texture onto a dome mesh through native code; frames arrive through a
 * SurfaceTexture, and onFrame does nothing. setOffset records the frame size, setCameraType the
 * lens type and setTextureId a radius offset, and each derives a render radius from them and may
 * mark the skeleton stale. setMatrix rebuilds the skeleton lazily once size and radius are
 * positive, then draws and updates the SurfaceTexture image. release builds the program and its
 * texture, which getSurfaceTexture wraps, so release must run first for the texture id to be set.
 */
package com.galvotra.fisheye.install;

import android.graphics.SurfaceTexture;

import com.galvotra.fisheye.core.FrameListener;
import com.galvotra.fisheye.core.RenderController;
import com.galvotra.fisheye.program.MediaPlayerProgram;
import com.galvotra.fisheye.render.FishEyeRender.CameraType;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.DomeSkeleton;

public class DomeMediaPlayerInstaller implements RenderController, FrameListener {


    private MediaPlayerProgram program;

    private CameraType cameraType = CameraType.TYPE_AUTO;
    private int frameWidth;
    private int frameHeight;
    /**
     * Radius in pixels passed to the skeleton; it is only replaced by a positive value, so a
     * computation that gives zero or less keeps the previous radius.
     */
    private int renderRadius;
    private volatile boolean ready = false;
    private SurfaceTexture surfaceTexture;

    /**
     * Pixels subtracted from half the chosen frame side when the radius is computed.
     */
    private int offset = 0;
    private DomeSkeleton skeleton;

    public DomeMediaPlayerInstaller() {
        skeleton = new DomeSkeleton();
        program = new MediaPlayerProgram();
    }


    private void renderFrame(float[] mvpMatrix) {
        if (skeleton.getIndices() == null
                || skeleton.getTexCoords() == null
                || skeleton.getVertices() == null) {
            return;
        }

        nativeRender(
                skeleton.getHandle(),
                program.getHandle(),
                program.getTextureId(),
                program.getMvpHandle(),
                mvpMatrix,
                program.getPositionHandle(),
                skeleton.getVertices(),
                program.getTexCoordHandle(),
                skeleton.getTexCoords(),
                skeleton.getIndices());

        if (surfaceTexture != null) {
            //update output to surface texture target
            surfaceTexture.updateTexImage();
        }
    }

    /**
     * The side is chosen by camera type: auto and 130W halve the height, 100W halves the width,
     * then the offset is subtracted. For example, a 1920x1080 frame with offset 20 gives 520 in
     * auto mode. Any other type leaves 0, and every caller ignores a radius of 0.
     */
    private int computeRadius() {
        int radius = 0;
        switch (cameraType) {
            case TYPE_AUTO:
            case TYPE_130W:
                radius = frameHeight / 2 - offset;
                break;
            case TYPE_100W:
                radius = frameWidth / 2 - offset;
                break;
            default:
        }
        return radius;
    }

    /**
     * render
     */
    private native synchronized void
    nativeRender(
            long skeletonHandle,
            int programHandle,
            int textureId,
            int mvpHandle,
            float[] mvpMatrix,
            int positionHandle,
            float[] vertices,
            int texCoordHandle,
            float[] texCoords,
            short[] indices);

    @Override
    public void release() {
        program.build();
    }

    @Override
    public void setTextureId(int t) {
        // The value is stored as the radius offset, and the ready flag is cleared even when the
        // radius does not change.
        offset = t;
        int radius = computeRadius();
        if (radius > 0) {
            renderRadius = radius;
        }
        ready = false;
    }

    @Override
    public void setViewportSize(int w, int h) {
    }

    @Override
    public void setCameraType(CameraType pc) {
        if (pc == null) {
            throw new IllegalArgumentException(getClass().getName() + " resetCameraType null params");
        }
        if (cameraType != pc) {
            cameraType = pc;
            int radius = computeRadius();
            // A skeleton is invalidated only by a radius that is positive and different; a new
            // type that gives the same radius keeps the built skeleton.
            if (renderRadius != radius && radius > 0) {
                renderRadius = radius;
                ready = false;
            }
        }
    }

    @Override
    public void setSceneMode(SceneMode sm) {

    }

    @Override
    public void onFrame(byte[] y, byte[] u, byte[] v, int w, int h) {

    }

    @Override
    public void setMatrix(float[] matrix) {
        if (!ready) {
            // Double-checked under the instance lock, so each invalidation leads to at most one
            // build. Nothing is built while size or radius is still unknown, and because ready
            // takes buildSkeleton's result, a failed build is retried on the next call.
            if (frameWidth > 0 && frameHeight > 0 && renderRadius > 0) {
                synchronized (this) {
                    if (!ready) {
                        skeleton.setParameters(frameWidth, frameHeight, renderRadius);
                        ready = skeleton.buildSkeleton();
                    }
                }
            }
        }
        // The draw runs even when not ready, and renderFrame returns early while the skeleton
        // arrays are missing.
        renderFrame(matrix);
    }

    @Override
    public String getSceneName() {
        // The scene key joins width, height and camera type value, with a trailing constant 0.
        return String.format("%d_%d_%d_%d", frameWidth, frameHeight, cameraType.getIntVal(), 0);
    }

    @Override
    public void setOffset(int w, int h) {
        // Both sizes must be positive, and a change of either dimension triggers a rebuild.
        if (w <= 0 || h <= 0) {
            throw new IllegalArgumentException(getClass().getName() + " resetFrameSize frameW <= 0 || frameH <= 0");
        }
        if (frameWidth != w || frameHeight != h) {
            frameWidth = w;
            frameHeight = h;
            int radius = computeRadius();
            if (radius > 0) {
                renderRadius = radius;
            }
            ready = false;
        }
    }

    /**
     * Created lazily around the program's texture id, so it wraps whatever id build produced;
     * later calls return the same instance.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(program.getTextureId());
        }
        return surfaceTexture;
    }
}
