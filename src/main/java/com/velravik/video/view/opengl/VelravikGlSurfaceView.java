/*
 * An OpenGL ES 2.0 surface that picks one of three renderers by display mode and forwards surface
 * lifecycle events to an optional callback. init must run before any renderer-facing method, since
 * those all delegate to mRenderer, which stays null until then. Pan, bound, size and refresh calls
 * pass straight through to the chosen renderer, while fisheye orientation is honoured only in
 * FISHEYE mode.
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

public class VelravikGlSurfaceView extends GLSurfaceView {
    private VelravikRenderer mRenderer;
    private ShowMode mShowMode;
    private DeviceType mDevType;
    private GlSurfaceCallback callback;


    public VelravikGlSurfaceView(Context context) {
        super(context);
        // The client version must be set before setRenderer, so both constructors fix it here.
        setEGLContextClientVersion(2);
    }

    public VelravikGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setSurfaceCallBack(GlSurfaceCallback callBack) {
        callback = callBack;
    }

    public GlSurfaceCallback getSurfaceCallBack() {
        return callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (callback != null) {
            callback.surfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        if (callback != null) {
            callback.surfaceChanged(w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback runs before super tears the surface down, so it can still act while the
        // surface is valid; create and change notify only after super has handled them.
        if (callback != null) {
            callback.surfaceDestroyed();
        }
        super.surfaceDestroyed(holder);
    }

    public void init(ShowMode showMode) {


        mShowMode = showMode;

        // GLSurfaceView accepts setRenderer only once per view, so neither form of init may be
        // called twice on the same view.
        if (mShowMode == ShowMode.NORMAL) {
            mRenderer = new VelravikNormalRenderer(this);
            setRenderer(mRenderer);
            // Frames are drawn only when a render is requested, so NORMAL mode depends on
            // forceFresh or the renderer to redraw; FISHEYE keeps the default continuous mode.
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            // EAPIL mode does not call setRenderer here; the renderer is attached through
            // bindGlSurfaceView instead.
            mRenderer = new EapilRenderer(this);
            ((EapilRenderer) mRenderer).bindGlSurfaceView(this);

        } else if (mShowMode == ShowMode.FISHEYE) {
            mRenderer = new FisheyeRenderer(this);
            setRenderer(mRenderer);
        }

    }

    public void init() {
        // Leaves mShowMode null, so the fisheye orientation setter does nothing and the getter
        // returns DOME_HORIZONTAL.
        mRenderer = new VelravikNormalRenderer(this);
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public void setDeviceType(DeviceType devType) {
        mDevType = devType;
        // The type is also pushed into the renderer, so init must come first.
        mRenderer.setDeviceType(mDevType);
    }

    public DeviceType getDeviceType() {
        return mDevType;
    }

    public VelravikRenderer getRenderer() {
        return mRenderer;
    }


    public float getBoundX() {
        return mRenderer.getBoundX();
    }

    public float getBoundY() {
        return mRenderer.getBoundY();
    }

    public void changeRenderBoundBy(float fX, float fY) {
        mRenderer.changeRenderBoundBy(fX, fY);
    }

    public void changeRenderRoundTo(float fX, float fY) {
        mRenderer.changeRenderRoundTo(fX, fY);
    }

    public void changeRenderSize(float startX, float startY, float width, float height) {
        mRenderer.changeRenderSize(startX, startY, width, height);
    }

    public void setFishEyeOrientation(FishEyeRender.DisplayScene fishEyeOrientation) {
        if (mShowMode == ShowMode.FISHEYE) {
            mRenderer.setFishEyeOrientation(fishEyeOrientation);
        }
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        if (mShowMode == ShowMode.FISHEYE) {
            return mRenderer.getFishEyeOrientation();
        } else {
            // Non-fisheye modes report a fixed DOME_HORIZONTAL instead of asking the renderer.
            return FishEyeRender.DisplayScene.DOME_HORIZONTAL;
        }
    }

    public int getTransX() {
        return mRenderer.getTransX();
    }

    public int getTransY() {
        return mRenderer.getTransY();
    }

    public void forceFresh() {
        mRenderer.forceRender();
    }
}
