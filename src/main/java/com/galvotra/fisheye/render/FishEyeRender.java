/*
 * Connects a GLSurfaceView to the fisheye pipeline. Setters called from other threads store values
 * in volatile fields or pass them to the controller and the current installer, and the GL
 * callbacks pick them up. configure swaps in a new installer, and prepareInstaller builds it
 * lazily on the GL thread. Each onDrawFrame first builds any new installer, then hands it either
 * the current scene's matrix or four split matrices, and finally saves a pending screenshot.
 */
package com.galvotra.fisheye.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.core.FrameListener;
import com.galvotra.fisheye.core.RenderController;
import com.galvotra.fisheye.gl.Viewport;
import com.galvotra.fisheye.install.DomeMediaPlayerInstaller;
import com.galvotra.fisheye.install.DomeYuvInstaller;
import com.galvotra.fisheye.model.Camera;
import com.galvotra.fisheye.model.Frustum;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.mvp.MatrixSource;
import com.galvotra.fisheye.mvp.MvpCalculator;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.Constant;
import com.galvotra.fisheye.util.DebugLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Entry of the fisheye renderer. The GL view's own renderer forwards its callbacks here. It owns a
 * FishEyeController with its scenes and one installer (YUV frames or a media player's surface),
 * hands the installer the frames, the current scene's matrix and the settings, routes touches to
 * the current scene's gestures and saves screenshots. GL work runs on the GL thread only.
 */
public class FishEyeRender implements GLSurfaceView.Renderer {

    static {
        // Loaded once, when the class is first used and before any instance exists, so native
        // calls such as Constant.nativeFreeCache can be resolved.
        System.loadLibrary("galvotra_fisheye");
    }

    /**
     * Lens of the camera: TYPE_100W fills the frame width with its circle, TYPE_130W the height;
     * TYPE_AUTO measures the circle on the first frame.
     */
    public enum CameraType {
        TYPE_AUTO(0),
        TYPE_100W(1),
        TYPE_130W(2);

        /**
         * The number written as the third field of the config text; parseConfig maps it back by
         * scanning values().
         */
        private final int intVal;

        CameraType(int intVal) {
            this.intVal = intVal;
        }

        public int getIntVal() {
            return intVal;
        }
    }

    /**
     * How the camera is mounted: on a ceiling looking down, or on a wall looking ahead.
     */
    public enum DisplayScene {
        DOME_VERTICAL,
        DOME_HORIZONTAL
    }

    /**
     * Where the picture comes from: YUV planes handed to update(y, u, v, w, h), or a media player
     * playing a recording into the surface getSurface() returns.
     */
    public enum DataSourceType {
        YUV,
        MP4
    }

    /**
     * Frame size and lens of a source: what the config text "width_height_type_0" from
     * getConfigText() holds.
     */
    public static class SourceConfig {
        public final int width;
        public final int height;
        public final CameraType cameraType;

        public SourceConfig(int width, int height, CameraType cameraType) {
            this.width = width;
            this.height = height;
            this.cameraType = cameraType;
        }
    }

    /**
     * Told, on the main thread, the path of a saved screenshot, or null if it could not be saved.
     */
    public interface ScreenShotCallback {
        void onComplete(String filePath);
    }

    /**
     * Scene names passed to switchScene, one for each mount.
     */
    private static final String SCENE_VERTICAL = "SCENE1";
    private static final String SCENE_HORIZONTAL = "DomeSceneHorizontal1";

    private final GLSurfaceView view;
    private final FishEyeController controller;
    /**
     * Posts screenshot results back to the main thread, because saveScreenShot runs on the GL
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The installer in use (it is also the FrameListener), and the one whose program was built in
     * the current GL context.
     */
    private volatile RenderController installer;
    /**
     * Only touched on the GL thread. It is compared by identity with installer to tell when a new
     * installer must be built.
     */
    private RenderController builtInstaller;

    /**
     * Kept here so configure can pass the lens on to a new installer when no config is given.
     */
    private volatile CameraType cameraType = CameraType.TYPE_AUTO;
    private volatile DisplayScene displayScene = DisplayScene.DOME_VERTICAL;
    /**
     * Remembered so configure can give a new installer the same value through setTextureId.
     */
    private volatile int cutRadius;
    /**
     * The last frame size handed to the installer. configure resets it, so a frame of a new size
     * reaches setOffset again.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Set in onSurfaceChanged and read by drawSplit, saveScreenShot and prepareInstaller, all on
     * the GL thread.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private volatile Surface surface;
    /**
     * Non-null while a screenshot is pending. onDrawFrame clears it before saving, so one request
     * produces one file.
     */
    private volatile String screenShotPath;
    private volatile ScreenShotCallback callback;
    /**
     * When non-null, onDrawFrame draws the four-way split instead of the current scene.
     */
    private volatile float[] splitAngles;

    private FishEyeRender(GLSurfaceView view) {
        this.view = view;
        // The controller posts to the thread that creates it, the main thread here.
        controller = FishEyeController.create();
        // Starts with a YUV installer so update works before any call to configure.
        installer = new DomeYuvInstaller(controller);
    }

    /**
     * A renderer for this view. The caller sets it on the view (or forwards the view's renderer
     * callbacks to it).
     */
    public static FishEyeRender create(GLSurfaceView view) {
        return new FishEyeRender(view);
    }

    /**
     * Touches go to the gestures of the current scene.
     */
    public boolean onTouchEvent(MotionEvent event) {
        Scene scene = controller.getCurrentScene();
        // When getCurrentScene returns null, the touch is reported as not handled.
        return scene != null && scene.getSettings().onTouchEvent(event);
    }

    public void setScreenShotCallback(ScreenShotCallback callback) {
        this.callback = callback;
    }

    /**
     * One YUV 4:2:0 frame: Y is w*h bytes, U and V w*h/4 each. A new frame size makes the
     * installer rebuild its mesh.
     */
    public void update(byte[] y, byte[] u, byte[] v, int w, int h) {
        // Read once, so the size check and the frame go to the same installer even if configure
        // swaps it meanwhile.
        RenderController target = installer;
        // Example: the first 1920x1080 frame after 1280x720 ones calls setOffset, and the
        // following 1920x1080 frames skip it. A zero or negative size never calls it.
        if (w > 0 && h > 0 && (w != frameWidth || h != frameHeight)) {
            frameWidth = w;
            frameHeight = h;
            target.setOffset(w, h);
        }
        ((FrameListener) target).onFrame(y, u, v, w, h);
    }

    /**
     * Pixels cut off the measured lens circle's radius.
     */
    public void setCutRadiusPx(int cutRadiusPx) {
        cutRadius = cutRadiusPx;
        installer.setTextureId(cutRadiusPx);
    }

    public int getCutRadiusPx() {
        return cutRadius;
    }

    /**
     * The surface a media player draws into for an MP4 source; null for YUV, and until the GL
     * thread has built the installer.
     */
    public Surface getSurface() {
        return surface;
    }

    /**
     * Shows the first scene of the mount: the dome from above for a ceiling, the wall view for a
     * wall.
     */
    public void setDisplayScene(DisplayScene scene) {
        // Stored so drawSplit picks the tilt that matches the mount.
        displayScene = scene;
        controller.switchScene(scene == DisplayScene.DOME_HORIZONTAL ? SCENE_HORIZONTAL : SCENE_VERTICAL);
    }

    public DisplayScene getDisplayScene() {
        return displayScene;
    }

    /**
     * The lens goes to both the controller and the installer in use, and a later configure without
     * a config passes it on as well.
     */
    public void setCameraType(CameraType type) {
        cameraType = type;
        controller.setCameraType(type);
        installer.setCameraType(type);
    }

    /**
     * Starts a new installer for the source, set up with the cut radius and, when given, the
     * source's frame size and lens.
     */
    public void configure(DataSourceType type, SourceConfig config) {
        // A YUV installer is given the controller; the media player installer is built without it.
        RenderController next = type == DataSourceType.MP4
                ? new DomeMediaPlayerInstaller() : new DomeYuvInstaller(controller);
        next.setTextureId(cutRadius);
        // Without a config, zeroing makes the first frame passed to update set the size. With a
        // config the size is already set, so frames of that size skip setOffset.
        frameWidth = 0;
        frameHeight = 0;
        if (config != null) {
            // The size goes first: the media player installer works out its radius when the
            // lens is set.
            next.setOffset(config.width, config.height);
            frameWidth = config.width;
            frameHeight = config.height;
            cameraType = config.cameraType;
            controller.setCameraType(cameraType);
        }
        next.setCameraType(cameraType);
        // Published last, once fully set up; the GL thread builds it in its next callback through
        // prepareInstaller.
        installer = next;
    }

    /**
     * The same with the config text from getConfigText(); text that does not read as "width_height_type..."
     * sets no size or lens.
     */
    public void configure(DataSourceType type, String configText) {
        configure(type, parseConfig(configText));
    }

    /**
     * Example: "1280_720_1_0" gives 1280x720 with TYPE_100W. "1280_720_7" (no matching lens),
     * "0_720_1" (no valid size) and text with fewer than three fields all give null. Only
     * non-numeric fields are logged.
     */
    private static SourceConfig parseConfig(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split("_");
        if (parts.length < 3) {
            return null;
        }
        try {
            int width = Integer.parseInt(parts[0]);
            int height = Integer.parseInt(parts[1]);
            int type = Integer.parseInt(parts[2]);
            if (width > 0 && height > 0) {
                for (CameraType cameraType : CameraType.values()) {
                    if (cameraType.getIntVal() == type) {
                        return new SourceConfig(width, height, cameraType);
                    }
                }
            }
        } catch (NumberFormatException e) {
            DebugLog.log("FishEyeRender config text " + text);
        }
        return null;
    }

    /**
     * Config text of the picture shown: "width_height_type_0".
     */
    public String getConfigText() {
        // Read from whichever installer configure set last.
        return installer.getSceneName();
    }

    /**
     * Saves the next drawn frame as a JPEG at the path and tells the callback.
     */
    public void screenShot(String path) {
        screenShotPath = path;
        // A render is requested so the frame is drawn and saved even when the view renders only on
        // demand.
        view.requestRender();
    }

    /**
     * Stops the scenes and frees the native cache; nothing is drawn afterwards.
     */
    public void release() {
        controller.stop();
        controller.release();
        screenShotPath = null;
        callback = null;
        Constant.nativeFreeCache();
        // The field is cleared before the surface is released, so getSurface no longer hands out
        // the released surface.
        Surface old = surface;
        surface = null;
        if (old != null) {
            old.release();
        }
    }

    /**
     * Four views of the dome in a 2x2 grid instead of the scene, each turned by its angle in
     * degrees (in the order top left, top right, bottom left, bottom right); null for the scene.
     */
    public void setSplitAngles(float[] angles) {
        splitAngles = angles;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL context: the installer's program and textures are built again.
        builtInstaller = null;
        prepareInstaller();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // Every size change sets the scenes up again with the new surface size.
        controller.initScenes(view.getContext(), width, height);
        // prepareInstaller runs first, so a source configured since the last frame is built before
        // it receives the size.
        prepareInstaller().setViewportSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        RenderController target = prepareInstaller();
        // Resets the viewport, which the previous frame's scene or last quarter left behind, to
        // the whole surface.
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Read once, so a concurrent setSplitAngles cannot change the branch halfway through the
        // frame.
        float[] angles = splitAngles;
        if (angles != null) {
            drawSplit(target, angles);
        } else {
            Scene scene = controller.getCurrentScene();
            Viewport viewport = controller.getViewport();
            // Without a scene or viewport, the frame shows only the cleared background.
            if (scene != null && viewport != null) {
                target.setSceneMode(controller.getSceneMode());
                GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
                target.setMatrix(scene.buildViewState().getMatrix());
            }
        }

        // Read after drawing, so the saved pixels are those of this frame.
        String path = screenShotPath;
        if (path != null) {
            screenShotPath = null;
            saveScreenShot(path);
        }
    }

    /**
     * Builds the installer in use in this GL context if it is not built yet (a new context or a
     * new source); for an MP4 source this also makes the surface the media player draws into.
     */
    private RenderController prepareInstaller() {
        // Read once, so the identity check, the build and the return value all use the same
        // installer.
        RenderController target = installer;
        if (target != builtInstaller) {
            target.release();
            // Before onSurfaceChanged the size is 0, and setting the viewport size is left to that
            // callback.
            if (surfaceWidth > 0 && surfaceHeight > 0) {
                target.setViewportSize(surfaceWidth, surfaceHeight);
            }
            // The old surface is released only after the new one is published, so getSurface never
            // returns a released surface. A YUV installer leaves the field null.
            Surface old = surface;
            surface = target instanceof DomeMediaPlayerInstaller
                    ? new Surface(((DomeMediaPlayerInstaller) target).getSurfaceTexture()) : null;
            if (old != null) {
                old.release();
            }
            builtInstaller = target;
        }
        return target;
    }

    /**
     * Each quarter looks into the dome like SCENE2 (a wall mount is tilted like
     * DomeSceneHorizontal2), turned by its angle.
     */
    private void drawSplit(RenderController target, float[] angles) {
        // Each quarter is half the surface in each direction, so a surface under 2 pixels in
        // either direction draws nothing.
        int w = surfaceWidth / 2;
        int h = surfaceHeight / 2;
        if (w <= 0 || h <= 0) {
            return;
        }
        // Example: a 1080x1920 surface gives 540x960 quarters and ratio 0.5625. The frustum then
        // spans -0.5625..0.5625 by -1..1, and the mesh is scaled by the fixed 2.
        float ratio = w / (float) h;
        Frustum frustum = new Frustum(-ratio, ratio, -1, 1, 1, 1000);
        // The eye sits at the origin looking along +z with -y as up; only the model matrix changes
        // between quarters.
        Camera camera = new Camera(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 4.1f, 0.0f, -1.0f, 0.0f);
        ScaleParams scaling = new ScaleParams();
        scaling.setScale(ratio >= 1 ? ratio : 2f);
        scaling.rotateX = displayScene == DisplayScene.DOME_HORIZONTAL ? -90.0f : -132.0f;
        MatrixSource mvp = new MvpCalculator();
        // With fewer than four angles the remaining quarters stay empty, and any extra angles are
        // ignored.
        for (int i = 0; i < 4 && i < angles.length; i++) {
            scaling.rotateY = angles[i];
            // The same scaling object is reused, so only rotateY differs from one quarter to the
            // next.
            mvp.setMatrices(scaling, frustum, camera);
            // GL counts rows from the bottom, so the first two quarters are the upper ones.
            GLES20.glViewport((i % 2) * w, (1 - i / 2) * h, w, h);
            target.setMatrix(mvp.getMatrix());
        }
    }

    /**
     * Runs on the GL thread right after drawing, so glReadPixels reads the frame just rendered.
     * The callback is posted whether or not a file was written; it gets null when the surface is
     * empty, compression fails, or the file cannot be written or closed.
     */
    private void saveScreenShot(String path) {
        String saved = null;
        int w = surfaceWidth;
        int h = surfaceHeight;
        if (w > 0 && h > 0) {
            // Four bytes per pixel match GL_RGBA with GL_UNSIGNED_BYTE, and ARGB_8888 keeps the
            // same byte order in memory, so the buffer can be copied into the bitmap directly.
            ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            // rewind makes sure copyPixelsFromBuffer starts reading from the first byte.
            pixels.rewind();
            Bitmap raw = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            raw.copyPixelsFromBuffer(pixels);
            // GL rows run bottom-up.
            android.graphics.Matrix flip = new android.graphics.Matrix();
            flip.preScale(1f, -1f);
            Bitmap shot = Bitmap.createBitmap(raw, 0, 0, w, h, flip, false);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path);
                if (shot.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    saved = path;
                }
            } catch (IOException e) {
                DebugLog.log("FishEyeRender screenshot " + path + " " + e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // If close fails the JPEG may be incomplete, so no path is reported.
                        saved = null;
                    }
                }
            }
            // Both bitmaps are freed whether or not saving worked.
            raw.recycle();
            shot.recycle();
        }

        // Copied into finals so the posted Runnable uses the callback and result as they are now,
        // even if release clears callback before it runs.
        final ScreenShotCallback done = callback;
        final String result = saved;
        if (done != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    done.onComplete(result);
                }
            });
        }
    }
}
