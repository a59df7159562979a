/*
 * Defines what a GLSurfaceView renderer of the video view must offer beyond drawing. Pictures
 * arrive through the update overloads as three YUV420 planes, as one buffer, or as only a new
 * size. Display and intake of pictures can be stopped separately, and the changeRender calls pan
 * or crop what is shown. Fisheye options, the source configuration (as an object or as text), the
 * device type and screenshots are set on the same object, so a caller holds one renderer for all
 * of it.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

import java.nio.ByteBuffer;

/**
 * A GL renderer of a VelravikGlSurfaceView: takes pictures, moves and zooms them, sets the fisheye
 * options and takes screenshots. Renderers without fisheye ignore the fisheye options.
 */
public interface VelravikRenderer extends GLSurfaceView.Renderer {

    /**
     * A YUV420 planar picture as three planes.
     */
    void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int width, int height);

    /**
     * A picture in one buffer, read from position 0.
     */
    void update(ByteBuffer byteBuffer, int width, int height);

    /**
     * The size of the pictures to come.
     */
    void update(int width, int height);

    void forceRender();

    /**
     * While stopped the surface is drawn black.
     */
    void stopDisplay(boolean stop);

    /**
     * While stopped new pictures are dropped.
     */
    void stopRenderData(boolean stop);

    /**
     * In the fisheye render, a cut of 40 px took an auto-lens mesh radius of 360 down to 320, so
     * the cut is taken off the radius.
     */
    void setCutRadiusPx(int radiusPx);

    int getCutRadiusPx();

    void setShowMode(ShowMode mode);

    /**
     * A Surface a MediaPlayer can draw into, or null when the renderer takes no Surface input.
     */
    Surface getSurface();

    /**
     * Moves the picture by the given amount, in parts of the surface size.
     */
    void changeRenderBoundBy(float dx, float dy);

    /**
     * Moves the picture to the given offset, in parts of the surface size.
     */
    void changeRenderRoundTo(float x, float y);

    /**
     * Shows the part of the picture starting at (startX, startY) with the given width and height,
     * all in parts of the picture size (0..1).
     */
    void changeRenderSize(float startX, float startY, float width, float height);

    float getBoundX();

    float getBoundY();

    int getTransX();

    int getTransY();

    void setFishEyeOrientation(FishEyeRender.DisplayScene scene);

    FishEyeRender.DisplayScene getFishEyeOrientation();

    void setCameraType(FishEyeRender.CameraType type);

    void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.SourceConfig config);

    /**
     * The text form, such as 1280_720_1_0, starts with the picture width and height, which set the
     * size of the mesh that is drawn.
     */
    void setFishConfigure(FishEyeRender.DataSourceType type, String configText);

    void destory();

    void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback screenShotCallback);

    /**
     * Saves the next drawn picture to imagePath; the callback gets the path when it is written.
     */
    void screenShot(String imagePath, boolean isAppBackground, boolean force);

    void clearGlCache(boolean onlyFishEye);

    String getCurrConfigText();

    void setDeviceType(DeviceType type);
}
