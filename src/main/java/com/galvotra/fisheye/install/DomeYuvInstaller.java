/*
 * Draws YUV frames onto a dome mesh through native code on behalf of a FishEyeController. On the
 * first frame after an invalidation, onFrame fixes the radius, builds the skeleton and reports the
 * resolved camera type to the controller. In auto mode the radius is measured from the image;
 * otherwise it is half the width or height minus the offset. Every ready frame is then copied into
 * the program, and setMatrix draws under the same lock. setTextureId, setCameraType and setOffset
 * can clear ready and call native rebuild, and release must run before setViewportSize, which uses
 * the FrameRenderer that release creates.
 */
package com.galvotra.fisheye.install;

import android.opengl.GLES20;
import android.util.Log;

import com.galvotra.fisheye.core.FrameListener;
import com.galvotra.fisheye.core.RenderController;
import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.program.YuvProgram;
import com.galvotra.fisheye.render.FishEyeRender.CameraType;
import com.galvotra.fisheye.render.FrameRenderer;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.DomeSkeleton;
import com.galvotra.fisheye.util.Constant;
import com.galvotra.fisheye.util.DebugLog;

public class DomeYuvInstaller implements RenderController, FrameListener {

    private final Object lock = new Object();
    private final YuvProgram program;
    private final DomeSkeleton skeleton;
    private FishEyeController listener;
    private FrameRenderer renderTarget;
    /**
     * Starts as auto, and after an auto build it holds the resolved 100W or 130W type, so
     * measurement repeats only if setCameraType sets auto again.
     */
    private CameraType cameraType = CameraType.TYPE_AUTO;
    private volatile boolean ready = false;
    private SceneMode sceneMode = SceneMode.DOME1;
    /**
     * Radius in pixels given to the skeleton; in auto mode it also decides the type in
     * chooseCameraType.
     */
    private int radius;
    private int offset = 0;

    public DomeYuvInstaller(FishEyeController rc) {
        program = new YuvProgram();
        skeleton = new DomeSkeleton();
        this.listener = rc;
    }

    private void renderFrame(float[] mvpMatrix) {
        // Face culling is switched on for every draw, before the readiness check.
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        if (skeleton.getVertices() != null
                && skeleton.getTexCoords() != null
                && skeleton.getIndices() != null
                && ready) {
            program.prepare();

            nativeRender(
                    skeleton.getHandle(),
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
        } else {
            // Nothing is drawn; the log shows the ready flag and which of the three arrays is
            // null.
            Log.e("dwj", "render error,mSkeletonBuilt = " + ready
                    + "; vertexBuff = " + (skeleton.getVertices() == null)
                    + "; texBuff = " + (skeleton.getTexCoords() == null)
                    + "; indexBuff = " + (skeleton.getIndices() == null));
        }
    }

    /**
     * In auto mode the diameter is compared with each side and the closer side wins, width giving
     * 100W and height 130W, with ties going to 130W. For example, radius 540 on 1920x1080 gives
     * |1080-1920|=840 against |1080-1080|=0, so the result is 130W. Any other type is returned
     * unchanged.
     */
    private CameraType chooseCameraType(int width, int height) {
        CameraType radiusTemp = cameraType;
        if (radiusTemp == CameraType.TYPE_AUTO) {
            if (Math.abs(radius * 2 - width) < Math.abs(radius * 2 - height)) {
                radiusTemp = CameraType.TYPE_100W;
            } else {
                radiusTemp = CameraType.TYPE_130W;
            }
        }
        return radiusTemp;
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

    private native void rebuild(long skeletonHandle);


    @Override
    public void release() {
        program.build();

        // Each call creates and sets up a new FrameRenderer.
        renderTarget = new FrameRenderer();
        renderTarget.setup();
    }

    @Override
    public void setTextureId(int t) {
        // The offset is applied only on the next skeleton build, which the cleared flag forces.
        offset = t;
        synchronized (lock) {
            ready = false;
            rebuild(skeleton.getHandle());
        }


    }

    @Override
    public void setViewportSize(int w, int h) {
        renderTarget.setup();
    }

    @Override
    public void setCameraType(CameraType pc) {
        synchronized (lock) {
            this.cameraType = pc;
            ready = false;
            rebuild(skeleton.getHandle());
        }
    }

    @Override
    public void setSceneMode(SceneMode sm) {
        this.sceneMode = sm;
    }

    @Override
    public void onFrame(byte[] y, byte[] u, byte[] v, int w, int h) {
        if (w <= 0 || h <= 0 || y == null || u == null || v == null) {
            DebugLog.log(getClass().getSimpleName() + " : update err params");
            return;
        }

        synchronized (lock) {
            if (!ready) {
                DebugLog.log(getClass().getName() + " " + cameraType);
                if (cameraType == CameraType.TYPE_AUTO) {
                    // The offset is subtracted before the type is chosen, so chooseCameraType
                    // compares the reduced radius with the sides.
                    radius = Constant.measureRadius(y, u, v, w, h) - offset;
                    cameraType = chooseCameraType(w, h);

                    DebugLog.log(getClass().getName() + " measureRadius " + w + " " + h + " " + radius);
                } else if (cameraType == CameraType.TYPE_100W) {
                    radius = w / 2 - offset;
                } else if (cameraType == CameraType.TYPE_130W) {
                    radius = h / 2 - offset;
                }
                skeleton.setParameters(w, h, radius);
                skeleton.buildSkeleton();
                // The controller receives the resolved type, which is never auto after this branch
                // runs.
                listener.setCameraType(cameraType);
                ready = true;
            }

            // Both scene-mode branches copy the frame in the same way once the skeleton is ready.
            if (sceneMode == SceneMode.DOME_HOR_NORMAL) {
                if (ready) {
                    program.onFrame(y, u, v, w, h);
                }
            } else {
                if (ready) {
                    program.onFrame(y, u, v, w, h);
                }
            }

        }


    }

    @Override
    public void setMatrix(float[] matrix) {
        synchronized (lock) {
            renderFrame(matrix);
        }
    }

    @Override
    public String getSceneName() {
        // Uses the last frame size stored in the program; the type is guessed from the current
        // radius only while it is still auto.
        CameraType radiusTemp = chooseCameraType(program.getWidth(), program.getHeight());
        return String.format("%d_%d_%d_%d", program.getWidth(), program.getHeight(), radiusTemp.getIntVal(), 0);
    }

    @Override
    public void setOffset(int left, int right) {
        // A rebuild happens when the width or the height differs from the last frame.
        if (left != program.getWidth() || right != program.getHeight()) {
            synchronized (lock) {
                ready = false;
                rebuild(skeleton.getHandle());
            }
        }
    }

}
