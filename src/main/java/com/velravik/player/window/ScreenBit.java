package com.velravik.player.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;

import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;

/**
 * One screen of the player's window: a TextureView for flat pictures, a GL view for fisheye
 * pictures (hidden until a fisheye source needs it), the loading/retry overlay of Attacher and a
 * border when selected. Taps, double taps, pinches, drags and swipes on it go to the window's
 * listeners.
 */
public class ScreenBit extends Attacher {
    private final int mScreenBitIndex;
    private final TextureView mTextureView;
    private final VelravikGlSurfaceView mGlSurfaceView;
    private final TouchEventHandler mTouchEventHandler;
    private final GestureDetector mGestureDetector;
    private final Paint mBorderPaint = new Paint();
    private boolean mShowBorder;
    private final PointF mLastDownPoint = new PointF();

    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnScreenTouchListener mOnScreenTouchListener;

    public ScreenBit(Context context, int screenBitIndex) {
        super(context);
        mScreenBitIndex = screenBitIndex;
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);

        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGlSurfaceView = new VelravikGlSurfaceView(context);
        mGlSurfaceView.setVisibility(GONE);
        addView(mGlSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTouchEventHandler = new TouchEventHandler(ViewConfiguration.get(context).getScaledTouchSlop() * 4);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleClickListener != null) {
                    mOnSingleClickListener.onSingleClick(ScreenBit.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClick(ScreenBit.this);
                }
                return true;
            }
        });
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.YELLOW);
        mBorderPaint.setStrokeWidth(2);
    }

    public int getScreenBitIndex() {
        return mScreenBitIndex;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public VelravikGlSurfaceView getGlSurfaceView() {
        return mGlSurfaceView;
    }

    /**
     * Where the last touch went down, in this screen's coordinates.
     */
    public PointF getLastDownPoint() {
        return mLastDownPoint;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mOnSingleClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mOnScreenTouchListener = listener;
    }

    public void setShowBorder(boolean showBorder) {
        mShowBorder = showBorder;
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    /**
     * Back to the whole picture after a zoom.
     */
    public void resetZoom() {
        mTouchEventHandler.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownPoint.set(event.getX(), event.getY());
                mTouchEventHandler.onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mTouchEventHandler.onPointerDown(event);
                if (mOnScreenTouchListener != null) {
                    mOnScreenTouchListener.preScale(event, mTouchEventHandler);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchEventHandler.onMove(event) && mOnScreenTouchListener != null) {
                    mOnScreenTouchListener.onDragAndScale(event, mTouchEventHandler);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchEventHandler.onPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                PTZ ptz = mTouchEventHandler.onUp(event);
                if (ptz != null && mOnScreenTouchListener != null) {
                    mOnScreenTouchListener.onPTZCtrl(ptz);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowBorder) {
            float half = mBorderPaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }

    @Override
    public String toString() {
        return "ScreenBit{" + mScreenBitIndex + "}";
    }

    /**
     * The views a fisheye source adds go above the TextureView.
     */
    void addFishLayer(View view) {
        if (view.getParent() == null) {
            addView(view, 2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    void removeFishLayer(View view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }
}
