/*
 * Draws YUV frames onto a ball mesh through native code, serving as both frame sink and render
 * controller. onFrame copies each frame's planes into the program, and on the first valid frame it
 * sizes and builds the skeleton; setMatrix then draws, with prepare uploading any pending planes
 * just before nativeRender. Both paths hold one lock, so an upload and a draw never overlap. The
 * ready flag is never cleared here, so the skeleton keeps the size of the first frame, and release
 * builds the program and looks up the handles that the draw passes to native code.
 */
package com.galvotra.fisheye.install;

import com.galvotra.fisheye.core.FrameListener;
import com.galvotra.fisheye.core.RenderController;
import com.galvotra.fisheye.program.PlainYuvProgram;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.BallSkeleton;

public class BallYuvInstaller implements RenderController, FrameListener {

    /**
     * Keeps a frame copy in onFrame and a draw in setMatrix from running at the same time.
     */
    private final Object lock = new Object();
    private BallSkeleton skeleton = new BallSkeleton();
    private PlainYuvProgram program = new PlainYuvProgram();
    /**
     * Set once the skeleton is built; volatile so setMatrix can test it before taking the lock.
     */
    private volatile boolean ready;

    private void renderFrame(float[] mvpMatrix) {
        // Drawing is skipped until the skeleton has produced all three arrays.
        if (skeleton.getVertices() == null
                || skeleton.getIndices() == null
                || skeleton.getTexCoords() == null) {
            return;
        }

        // Uploads the planes stored since the last draw, and does nothing if no new frame has
        // arrived.
        program.prepare();

        nativeRender(skeleton.getHandle(),
                program.getHandle(),
                program.getMvpHandle(),
                mvpMatrix,
                program.getPositionHandle(),
                skeleton.getVertices(),
                program.getTexCoordHandle(),
                skeleton.getTexCoords(),
                program.getYTexture(),
                program.getYHandle(),
                program.getUTexture(),
                program.getUHandle(),
                program.getVTexture(),
                program.getVHandle(),
                skeleton.getIndices());
    }

    private native void nativeRender(long skeletonHandle,
                                     int programHandle,
                                     int mvpHandle,
                                     float[] mvpMatrix,
                                     int positionHandle,
                                     float[] vertices,
                                     int texCoordHandle,
                                     float[] texCoords,
                                     int yTexture,
                                     int yHandle,
                                     int uTexture,
                                     int uHandle,
                                     int vTexture,
                                     int vHandle,
                                     short[] indices);

    @Override
    public void setTextureId(int t) {

    }

    @Override
    public void setViewportSize(int w, int h) {

    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {
    }

    @Override
    public void setSceneMode(SceneMode sm) {

    }

    @Override
    public void onFrame(byte[] y, byte[] u, byte[] v, int w, int h) {
        // Frames with a missing plane or a non-positive size are dropped before any state changes.
        if (y == null || u == null || v == null || w <= 0 || h <= 0) {
            return;
        }

        synchronized (lock) {
            if (!ready) {
                skeleton.setFrameSize(w, h);
                skeleton.buildSkeleton();
                ready = true;
            }
            if (ready) {
                program.onFrame(y, u, v, w, h);
            }
        }
    }

    @Override
    public void setMatrix(float[] matrix) {
        // This unlocked test is a shortcut; it is repeated under the lock because onFrame sets the
        // flag while holding that lock.
        if (!ready) {
            return;
        }

        synchronized (lock) {
            if (ready) {
                renderFrame(matrix);
            }
        }
    }

    @Override
    public void setOffset(int left, int right) {

    }

    @Override
    public void release() {
        program.build();
    }

    @Override
    public String getSceneName() {
        return null;
    }
}
