/*
 * Connects a GLSurfaceView to an EapilInstance and turns touch input into render calls.
 * Single-finger gestures go through a GestureDetector, which sends the down and scroll positions
 * to the render. A two-finger move is treated as a pinch, and its distance ratio becomes a rate
 * value for the render. Incoming frames go through update, which reports the first frame once to
 * the player-state listener. Mode, orientation, device and screenshot requests are forwarded to
 * the instance, and the chosen mode is kept for getCurrentMode.
 */
package com.velravik.video.sdk.helper;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.eapil.lib.g;
import com.eapil.lib.h;

public class EapilRenderHelper implements View.OnTouchListener, h {
    private static final String TAG = EapilRenderHelper.class.getSimpleName();

    private String devId;

    private EapilInstance mInstance;

    private Context mContext;
    private GLSurfaceView mSurfaceView;
    private GestureDetector mGestureDetector;

    private PointF startPoint = new PointF();
    private PointF startMovePoint = new PointF();

    private SurfaceCallback mSurfaceCallback = new SurfaceCallback();

    private OnPlayerStateChangeListener mListener = null;
    /**
     * Once set, it stays true until setFirstFrameRendered(false), so onVideoPlaying fires only
     * once per reset.
     */
    private boolean mIsFirstFrameRendered = false;

    /**
     * Zero means no pinch baseline yet. onDown resets it, and the first two-finger move stores its
     * finger distance here.
     */
    private float baseValue;    //两触点距离
    /**
     * Holds the gesture state (scaleMode or moveMode), separate from mCurrentMode, which is the
     * render mode. It starts at 0, which is neither state.
     */
    private int currentMode;    //当前模式
    private static final int scaleMode = 1;
    private static final int moveMode = 2;
    private EapilMode mCurrentMode = EapilMode.BALL;

    /**
     * Registers this helper as the view's only touch listener, replacing any earlier one. The new
     * EapilInstance wires its own render into the view.
     */
    public EapilRenderHelper(Context context, GLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mContext = context;
        mSurfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(context, new MotionGestureListener());

        mInstance = new EapilInstance(mSurfaceView);
    }

    public EapilRenderHelper(Context context, GLSurfaceView surfaceView, g render) {
        mSurfaceView = surfaceView;
        mContext = context;
        mSurfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(context, new MotionGestureListener());

        // The supplied render is used as is; EapilInstance does no view setup for it.
        mInstance = new EapilInstance(mSurfaceView, render);
    }

    private void init(String devId) {
        if (mInstance != null) {
            mInstance.setDevId(devId);
        }
    }

    public void changeMode(EapilMode mode) {
        // Stored before forwarding, so getCurrentMode reports the new mode even though the
        // instance applies it only once rendering is set up.
        mCurrentMode = mode;
        if (mInstance != null) {
            Log.d("renderMode", "eapilhelper mode = " + mode);
            mInstance.renderMode(mCurrentMode);
        }
    }

    public void changeRotateVR(float x, float y, float z) {
        if (mInstance != null) {
            mInstance.renderRotateVR(x, y, z);
        }
    }

    /**
     * Releases the renderer; it is set up again on the next device or picture.
     */
    public void destroy() {
        if (mInstance != null) {
            mInstance.destroy();
        }
    }

    public EapilMode getCurrentMode() {
        return mCurrentMode;
    }

    public SurfaceCallback getSurfaceCallback() {
        return mSurfaceCallback;
    }

    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }

    public void notifyFirstFrameRendered(){
        if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyFirstFrameRendered ");
            // Called only by update, and only when a listener is set.
            mListener.onVideoPlaying(1);
        }
    }
    @Override
    public void onAuthSuccess() {
    }

    @Override
    public void onAppKeyExpired() {
        Log.e(TAG, "onAppKeyExpired");
    }

    @Override
    public void onAuthFailed() {
        Log.e(TAG, "onAuthFailed");
    }

    @Override
    public void onSaveFileSuccess() {
        Log.e(TAG, "onSaveFileSuccess");
    }

    public void onLoadTemplateSuccess() {
        Log.e(TAG, "onLoadTemplateSuccess");
    }

    @Override
    public void onLoadTemplateFailed() {
        Log.e(TAG, "onLoadTemplateFailed");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //多点触摸
        if (event.getAction() == MotionEvent.ACTION_MOVE && current_mode != "VRMODE" && event.getPointerCount() == 2) {
            currentMode = scaleMode;
            float xValue = event.getX(0) - event.getX(1);
            float yValue = event.getY(0) - event.getY(1);
            float value = (float) Math.sqrt(xValue * xValue + yValue * yValue);//两点的距离

            // The baseline is captured once per pinch and not updated afterwards, so each later
            // scale is relative to the pinch start.
            if (baseValue == 0) {
                baseValue = value;
            } else {
                float scaleSize = value / baseValue;// 当前两触点的距离除以手指落下时两触点的距离
                float zoom = 10;
                // Changes under 10 px send nothing. With a baseline of 200 px, spreading to 300
                // gives scaleSize 1.5 and rate (int)(30*1.5) = 45. Pinching in to 100 gives 0.5
                // and rate (int)(60*-0.5) = -30, so the sign marks the direction.
                if (value - baseValue >= zoom || value - baseValue <= -zoom) {
                    if (scaleSize > 1) {
                        int rate = (int) (30 * scaleSize);
                        mInstance.getRender().a((short) rate);
                    } else {
                        int rate = (int) (60 * (-scaleSize));
                        mInstance.getRender().a((short) rate);
                    }
                }
            }
        } else {
            // Only single-finger events reach the gesture detector. Two-finger events that are not
            // a pinch move are ignored.
            if (event.getPointerCount() < 2) {
                mGestureDetector.onTouchEvent(event);
            }

            // When the last finger lifts, the render's c() is called and a pinch ends by switching
            // to moveMode, so onScroll is honored again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mInstance.getRender().c();
                if (currentMode == scaleMode) {
                    currentMode = moveMode;
                }
            }
        }

        // Always consumes the event, so the view gets no click handling from these touches.
        return true;
    }

    public void renderPicture(String path) {
        if (mInstance != null) {
            mInstance.renderPictureByPath(path);
        }
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    private static final String NORMALMODE = "NORMALMODE";
    private static final String ORTHMODE = "ORTHMODE";
    private static final String WIDEMODE = "WIDEMODE";
    private static final String PLANTMODE = "PLANTMODE";
    private static final String VRMODE = "VRMODE";
    /**
     * Null until start sets it to NORMALMODE. Null also differs from VRMODE, so gestures stay
     * enabled before start.
     */
    private String current_mode;

    public void screenShot(final String filePath, boolean isPicture) {
        if (mInstance != null) {
            mInstance.screenShot(filePath, isPicture);
        }
    }

    public void setCameraOrientation(EapilInstance.CameraOrientation orientation) {
        if (mInstance != null) {
           mInstance.renderOrientation(orientation);
        }
    }

    public void setDeviceInfo(String devId) {
        this.devId = devId;
        // setDevId performs the render setup if needed and reapplies the current mode.
        init(devId);
    }

    public void setFirstFrameRendered(boolean isFirstFrameRendered){
        this.mIsFirstFrameRendered = isFirstFrameRendered;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener){
        this.mListener = listener;
    }
    public void start() {
        current_mode = NORMALMODE;

        LogUtil.e("EapilRenderHelper", "EapilRenderHelper  start");
    }

    public void update(byte[] array, int w, int h) {
        if (mInstance != null) {
            mInstance.render(array, w, h);
        }

        // The flag is set on the first call even if the instance dropped the frame because setup
        // had not run.
        if (!isFirstFrameRendered()){
            setFirstFrameRendered(true);
            notifyFirstFrameRendered();
        }
    }

    public enum EapilMode {
        BALL(0), WIDESCREEN(1), PLANET(2), VR(3), NORMAL(101), FOUR(102);

        int code;

        EapilMode(int code) {
            this.code = code;
        }

        /**
         * Unknown codes fall back to BALL; for example, code 5 gives BALL and code 101 gives
         * NORMAL.
         */
        public static EapilMode getMode(int code) {
            switch (code) {
                case 101:
                    return NORMAL;
                case 0:
                default:
                    return BALL;
                case 1:
                    return WIDESCREEN;
                case 2:
                    return PLANET;
                case 3:
                    return VR;
                case 102:
                    return FOUR;
            }
        }

        public int getCode() {
            return code;
        }
    }

    private class MotionGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch resets the pinch baseline and moves both points to the touch position,
            // which is passed to the render truncated to int.
            baseValue = 0;
            startMovePoint.x = startPoint.x = e.getX();
            startMovePoint.y = startPoint.y = e.getY();
            mInstance.getRender().a((int)startPoint.x, (int)startPoint.y);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Skipped during a pinch or in VRMODE. The render receives the latest absolute
            // position e2, not the distanceX or distanceY deltas.
            if (current_mode != VRMODE && currentMode != scaleMode) {
                startMovePoint.x = e2.getX();
                startMovePoint.y = e2.getY();
                mInstance.getRender().b((int)startMovePoint.x, (int)startMovePoint.y);
            }
            return true;
        }
    }
}
