/*
 * Drives a render object of type g attached to a GLSurfaceView. It authenticates the render SDK
 * once per process, feeds it decoded pictures or raw frames, and switches between view modes. The
 * hasInit flag gates every render call. It becomes true only when renderPictureByPath or setDevId
 * run initIfNotInitEapilRender, and destroy clears it so the next picture or device repeats that
 * step. mCurrentMode remembers the chosen mode so it can be applied again after new content or a
 * new device. Screenshot completion is announced by a local broadcast sent after a delay.
 */
package com.velravik.video.sdk.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.eapil.lib.EapilRenderSDK;
import com.eapil.lib.g;
import com.eapil.lib.h;

import java.nio.ByteBuffer;

public class EapilInstance {

    private static final String TAG = EapilRenderHelper.class.getSimpleName();
    private boolean hasInit = false;
    /**
     * Static, so authentication state is shared by all instances. It is set to true only by
     * onAuthSuccess or by setHasInitSDK.
     */
    private static boolean hasInitSDK = false;
    private g mRender;
    private EapilRenderHelper.EapilMode mCurrentMode = EapilRenderHelper.EapilMode.BALL;

    public EapilInstance() {

    }

    public enum CameraOrientation {
        upright(0), inverted(1), lateral090(2), lateral190(3);

        int code;
        CameraOrientation(int code) {
            this.code = code;
        }

        /**
         * Unknown codes fall back to upright; for example, code 7 gives upright and code 2 gives
         * lateral090.
         */
        public static CameraOrientation getOrientation(int code) {
            switch (code) {
                case 0:
                default:
                    return upright;
                case 1:
                    return inverted;
                case 2:
                    return lateral090;
                case 3:
                    return lateral190;
            }
        }

        public int getCode() {
            return code;
        }
    }


    /**
     * The EGL context factory and the renderer are both inner-class objects of the same render
     * instance, so they share its state. GLSurfaceView requires the client version and context
     * factory to be set before setRenderer, and setRenderer may be called only once per view.
     */
    public EapilInstance(GLSurfaceView glSurfaceView) {
        initIfNotInitEapilSDK();

        mRender = new g(Velravik.get().getBuilder().getContext());
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setEGLContextFactory(mRender.new a());

        glSurfaceView.setRenderer(mRender.new b());
    }

    /**
     * This constructor does no view setup. It only runs the SDK check and stores the render it is
     * given.
     */
    public EapilInstance(GLSurfaceView glSurfaceView, g mRender) {
        initIfNotInitEapilSDK();

        this.mRender = mRender;
    }

    /**
     * Calls mRender.a() at most once per hasInit cycle. After destroy resets the flag, the next
     * call runs it again.
     */
    private void initIfNotInitEapilRender() {
        if (!hasInit) {
            mRender.a();
            hasInit = true;
        }
    }

    public static void initIfNotInitEapilSDK() {
        if (!hasInitSDK) {
            // hasInitSDK becomes true only in onAuthSuccess. Until that callback has fired,
            // including after an expired key or a failed authentication, each later call starts
            // authentication again.
            EapilRenderSDK.a().a(Velravik.get().getBuilder().getContext(), "YOUR_EAPIL_APP_KEY", new h() {
                @Override
                public void onAuthSuccess() {
                    hasInitSDK = true;
                }

                @Override
                public void onAppKeyExpired() {

                }

                @Override
                public void onAuthFailed() {

                }

                @Override
                public void onSaveFileSuccess() {

                }

                public void onLoadTemplateSuccess() {

                }

                @Override
                public void onLoadTemplateFailed() {

                }
            });
        }
    }

    public static boolean isHasInitSDK() {
        return hasInitSDK;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for this
     * action string get the file path.
     */
    private static void notifyScreenShotOver(String filePath){
        Intent intent = new Intent();
        intent.setAction("Action_Screent_Shot");
        intent.putExtra("Extra_File_Path", filePath);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    /**
     * Maps the stored mode to its render call. NORMAL has no case here, so selecting it leaves the
     * view as it is.
     */
    private void renderCurrentMode() {
        switch (mCurrentMode) {
            case BALL:
                renderBall();
                break ;
            case WIDESCREEN:
                renderWideScreen();
                break ;
            case PLANET:
                renderPlanet();
                break;
            case VR:
                renderVR();
                break;
            case FOUR:
                renderFour();
                break;
        }
    }

    private void renderFour() {
        if (hasInit && mRender != null) {
            mRender.e();
        }
    }

    public static void setHasInitSDK(boolean hasInitSDK) {
        EapilInstance.hasInitSDK = hasInitSDK;
    }

    public void destroy() {
        if (hasInit) {
            mRender.b();
            hasInit = false;
        }
    }

    /**
     * allocate gives a heap buffer, so array() returns its backing array directly. The length
     * equals getByteCount(): an ARGB_8888 bitmap of 1920x960 yields 1920*960*4 = 7,372,800 bytes
     * in the bitmap's own pixel layout.
     */
    public byte[] getPixelsBGRA(Bitmap bitmap) {
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buf);
        return buf.array();
    }

    public g getRender() {
        return mRender;
    }

    /**
     * Frames that arrive before setup has run are dropped, because hasInit is still false.
     */
    public void render(byte[] buffer, int width, int height) {
        if (hasInit) {
            mRender.a(buffer, width, height);
        }
    }

    /**
     * BALL
     */
    public void renderBall() {
        if (hasInit && mRender != null) {
            mRender.d();
            mRender.c(0.48f, 2.3f, 2.0f);
        }
    }

    public void renderMode(EapilRenderHelper.EapilMode mode) {
        Log.d("renderMode", "mode = " + mode);
        // The mode is stored even when rendering is not set up yet. renderPictureByPath and
        // setDevId apply it later through renderCurrentMode.
        mCurrentMode = mode;
        renderCurrentMode();
    }

    /**
     * Maps the orientation to two angles in degrees; for example, inverted gives (180, 0) and
     * lateral190 gives (0, -90). The orientation is not stored, so it is not reapplied after new
     * content.
     */
    public void renderOrientation(CameraOrientation orientation) {
        if (hasInit) {
            float rX = 0.0f;
            float rY = 0.0f;

            switch (orientation) {
                case upright:
                    rX = 0f;
                    rY = 0f;
                    break;
                case inverted:
                    rX = 180f;
                    rY = 0f;
                    break;
                case lateral090:
                    rX = 0f;
                    rY = 90f;
                    break;
                case lateral190:
                    rX = 0f;
                    rY = -90f;
                    break;
            }

            mRender.a(0, rX, rY);
        }
    }

    public void renderPictureByPath(String filePath) {
        initIfNotInitEapilRender();
        // decodeFile returns null for an unreadable file, in which case nothing is rendered.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return;
        }

        byte[] pixels = getPixelsBGRA(bitmap);
        // The pixels are passed with the bitmap's own dimensions. The stored mode is then
        // reapplied so the new picture shows in the current mode.
        mRender.b(pixels, bitmap.getWidth(), bitmap.getHeight());
        renderCurrentMode();
    }

    /**
     * PLANET
     */
    public void renderPlanet() {
        if (hasInit && mRender != null) {
            mRender.f();
        }
    }

    public void renderRotateVR(float x, float y, float z) {
        if (hasInit && mRender != null) {
            mRender.b(x, y, z);
        }
    }

    /**
     * VR
     */
    public void renderVR() {
        if (hasInit && mRender != null) {
            mRender.h();
        }
    }

    /**
     * WIDESCREEN
     */
    public void renderWideScreen() {
        if (hasInit && mRender != null) {
            mRender.g();
        }
    }

    public void screenShot(final String filePath, boolean isPicture) {
        if (hasInit) {
            // The render receives the inverse of isPicture as its flag.
            mRender.a(filePath, !isPicture);
            // the finished broadcast is sent after a fixed delay
            long delay = isPicture ? 8000 : 700;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyScreenShotOver(filePath);
                }
            }, delay);
        }
    }

    public void setDevId(String devId) {
        initIfNotInitEapilRender();
        // Only devices known to DeviceCache reach the render. Because template starts empty, the
        // isEmpty test passes whenever DeviceDao returns a record, and that record's template and
        // euid are used. With no record, both are passed as empty strings.
        if (DeviceCache.getInstance().getDevice(devId) != null) {
            DbDevice device = DeviceDao.getInstance().getDeviceById(devId);
            String template = "";
            String euid = "";
            if (TextUtils.isEmpty(template) && device != null) {
                template = device.getTemplate();

                euid = device.getEuid();
            }
            mRender.a(euid, template);
        }
        // Runs even for an unknown device, so the current mode is still reapplied.
        renderCurrentMode();
    }

}
