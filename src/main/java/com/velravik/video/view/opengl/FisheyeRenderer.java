/*
 * Forwards video frames, touch events, GL surface callbacks, fisheye settings and screenshot
 * requests from a GLSurfaceView to a FishEyeRender, leaving several interface methods empty or
 * returning 0. Construction runs init, which creates the renderer for the view, sends the view's
 * touch events to it and registers this object as its screenshot callback. A screenshot request
 * goes to the renderer, whose completion arrives in onComplete and is passed on to the callback
 * given to setScreenShotCallback. The ByteBuffer update path keeps its three plane arrays in
 * fields between frames.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FisheyeRenderer implements VelravikRenderer, FishEyeRender.ScreenShotCallback {

    private GLSurfaceView mGlView;
    /**
     * Set by init during construction; the forwarding methods below all go through it.
     */
    private FishEyeRender   mRenderer;
    /**
     * Plane arrays for update(ByteBuffer, int, int), sized width*height, then a quarter of that
     * twice, and reallocated only when the frame size changes, so same-size frames allocate
     * nothing.
     */
    byte[] y = null;
    byte[] u = null;
    byte[] v = null;


    private String mScreenShotPath;
    /**
     * Receives the path from onComplete; while null, completed screenshots are not reported.
     */
    private ScreenShotHelper.OnScreenshotCallback mScreenShotCallback;

    /**
     * init is protected, so a subclass override runs here, before the subclass's own field
     * initializers.
     */
    public FisheyeRenderer(GLSurfaceView mGlView) {
        this.mGlView = mGlView;
        init(mGlView);
    }

    /**
     * The touch listener's return value decides whether the view consumes the event. This object
     * is then handed to the renderer as its FishEyeRender.ScreenShotCallback.
     */
    protected void init(GLSurfaceView view) {
        mRenderer = FishEyeRender.create(view);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mRenderer.onTouchEvent(event);
            }
        });
        mRenderer.setScreenShotCallback(this);
    }

    /**
     * The strides are dropped; only width and height reach the renderer.
     */
    @Override
    public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int width, int height) {
        if (mRenderer != null) {
            mRenderer.update(y, u, v, width, height);
        }
    }

    /**
     * The two sizes are used as width and height of one frame read from the buffer's position in
     * Y, U, V order, for example 640x480 reads 307200 bytes, then 76800, then 76800, 460800 in
     * total.
     */
    @Override
    public void update(ByteBuffer data, int dataSize, int infoSize) {
        if (mRenderer != null) {
            int width = dataSize;
            int height = infoSize;
            int yuvLen = width * height;
            if (y == null || y.length != yuvLen) {
                y = new byte[width * height];
            }
            // Integer division rounds down for sizes not divisible by four, so a 5x5 frame gives
            // chroma arrays of 25 / 4 = 6 bytes each.
            if (u == null || u.length != yuvLen / 4) {
                u = new byte[width * height / 4];
            }
            if (v == null || v.length != yuvLen / 4) {
                v = new byte[width * height / 4];
            }

            // Each relative get advances the buffer position, so the three reads take consecutive
            // regions; if fewer bytes remain than an array needs, ByteBuffer.get throws
            // BufferUnderflowException.
            data.get(y, 0, y.length);
            data.get(u, 0, u.length);
            data.get(v, 0, v.length);
            mRenderer.update(y, u, v, dataSize, infoSize);
        }
    }

    @Override
    public void update(int w, int h) {

    }

    @Override
    public void forceRender() {

    }

    @Override
    public void stopDisplay(boolean stop) {

    }

    @Override
    public void stopRenderData(boolean stop) {

    }

    @Override
    public void setCutRadiusPx(int value) {
        mRenderer.setCutRadiusPx(value);
    }

    @Override
    public int getCutRadiusPx() {
        return mRenderer.getCutRadiusPx();
    }

    @Override
    public void setShowMode(ShowMode mode) {
    }

    @Override
    public Surface getSurface() {
        return mRenderer.getSurface();
    }

    @Override
    public void changeRenderBoundBy(float bx, float by) {
    }

    @Override
    public void changeRenderRoundTo(float sin, float cos) {
    }

    @Override
    public void changeRenderSize(float scale, float cx, float dx, float dy) {
    }

    @Override
    public float getBoundX() {
        return 0;
    }

    @Override
    public float getBoundY() {
        return 0;
    }

    @Override
    public int getTransX() {
        return 0;
    }

    @Override
    public int getTransY() {
        return 0;
    }

    @Override
    public void setFishEyeOrientation(FishEyeRender.DisplayScene sence) {
        mRenderer.setDisplayScene(sence);
    }

    @Override
    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        return mRenderer.getDisplayScene();
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {
        mRenderer.setCameraType(type);
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType dataSource, FishEyeRender.SourceConfig config) {
        mRenderer.configure(dataSource, config);
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType datasource, String sourceText) {
        mRenderer.configure(datasource, sourceText);
    }

    @Override
    public void destory() {
        mRenderer.release();
    }

    @Override
    public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback mScreenShotCallback) {
        this.mScreenShotCallback = mScreenShotCallback;
    }

    /**
     * isAppBackground and force are ignored; the finished file is reported only when the renderer
     * calls onComplete.
     */
    @Override
    public void screenShot(String imagePath, boolean isAppBackground, boolean force) {
        if (mRenderer != null) {
            this.mScreenShotPath = imagePath;
            mRenderer.screenShot(imagePath);
        }
    }

    @Override
    public void clearGlCache(boolean onlyFishEye) {

    }

    @Override
    public String getCurrConfigText() {
        return mRenderer.getConfigText();
    }

    @Override
    public void setDeviceType(DeviceType type) {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mRenderer != null) {
            mRenderer.onSurfaceCreated(gl, config);
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (mRenderer != null) {
            mRenderer.onSurfaceChanged(gl, width, height);
        }

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mRenderer != null) {
            mRenderer.onDrawFrame(gl);
        }
    }

    /**
     * Called by the renderer through the FishEyeRender.ScreenShotCallback registered in init, and
     * passes the path on unchanged.
     */
    @Override
    public void onComplete(String filePath) {
        if (mScreenShotCallback != null) {
            mScreenShotCallback.onScreenShot(filePath);
        }
    }
}
