/*
 * Puts a GLSurfaceView under the VelravikRenderer interface by building one g object from the
 * view's Context and installing two inner-class objects created from it on a view. Callers
 * construct it, call bindGlSurfaceView once on the view to draw into, and may fetch the same g
 * instance through getEapilRenderer. No other field or shared state is involved.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.eapil.lib.g;
import com.galvotra.fisheye.render.FishEyeRender;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Only the constructor, bindGlSurfaceView and getEapilRenderer do any work. Every VelravikRenderer
 * method ignores its arguments and returns 0, null or nothing, so drawing happens only through the
 * objects built from mRender.
 */
public class EapilRenderer implements VelravikRenderer{

    /**
     * Created once in the constructor and never replaced, so every object built by
     * bindGlSurfaceView and the value getEapilRenderer returns share this single instance.
     */
    private g mRender;

    /**
     * Only the view's Context is used here; the view is not bound until bindGlSurfaceView runs,
     * and that call may receive a different view.
     */
    public EapilRenderer(GLSurfaceView mGlView){
        mRender = new g(mGlView.getContext());
    }

    /**
     * GLSurfaceView requires setEGLContextFactory before setRenderer and accepts setRenderer only
     * once per view, so this order matters and this method can bind a given view only once.
     */
    public void bindGlSurfaceView(GLSurfaceView mGLSurfaceView) {
        mGLSurfaceView.setEGLContextFactory(mRender.new a());
        mGLSurfaceView.setRenderer(mRender.new b());
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int width, int height) {

    }

    @Override
    public void update(ByteBuffer byteBuffer, int w, int h) {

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
    public void setCutRadiusPx(int radiusPx) {

    }

    @Override
    public int getCutRadiusPx() {
        return 0;
    }

    @Override
    public void setShowMode(ShowMode mode) {

    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void changeRenderBoundBy(float dx, float dy) {

    }

    @Override
    public void changeRenderRoundTo(float dx, float dy) {

    }

    @Override
    public void changeRenderSize(float px, float py, float sw, float sh) {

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
    public void setFishEyeOrientation(FishEyeRender.DisplayScene scene) {

    }

    @Override
    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        return null;
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {

    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.SourceConfig config) {

    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, String md5Text) {

    }

    @Override
    public void destory() {

    }

    @Override
    public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback mScreenShotCallback) {

    }

    @Override
    public void screenShot(String imagePath, boolean isAppBackground, boolean force) {

    }

    @Override
    public void clearGlCache(boolean onlyFishEye) {

    }

    @Override
    public String getCurrConfigText() {
        return null;
    }

    @Override
    public void setDeviceType(DeviceType type) {

    }

    /**
     * Returns the same instance the bound view uses, so changes made through it reach that view.
     */
    public g getEapilRenderer(){
        return mRender;
    }

    /**
     * This object is never passed to setRenderer here, so a view bound by bindGlSurfaceView does
     * not call these three callbacks.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }
}
