/*
 * Decoder output comes in through setVideoSize, which records the picture size and resets zoom,
 * and through render, which copies the bytes into a reused Bitmap and stretches the chosen source
 * rectangle over this helper's region. Touch input enters setDragAndScaleBound and goes on to the
 * GestureHandler, whose callback stores the clip rect that the next render reads. All drawing
 * locks on the shared TextureView, so helpers drawing different quarters never hold its canvas at
 * the same time. Setting the listener starts a daemon Timer, and the first picture or stop cancels
 * it; the timeout itself is posted to the main thread.
 */
package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.callback.OnWindowSizeChangeListener;
import com.velravik.video.sdk.constant.RenderOrientation;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Draws the decoded BGR32 pictures of one channel on a TextureView. Each pixel is four bytes in
 * the memory order of an ARGB_8888 Bitmap (R, G, B, A), so a picture is width * height * 4 bytes.
 * In a four-split player four helpers share one TextureView and each draws in its own quarter.
 * The first picture is reported as playing; when none comes within 30 s after the listener is
 * set, a timeout is reported.
 */
public class NormalRenderHelper implements OnWindowSizeChangeListener {
    private static final String TAG = NormalRenderHelper.class.getSimpleName();
    private final static long DEFAULT_PLAY_TIME_OUT_TIME = 30 * 1000;

    private final TextureView mTextureView;
    private final boolean mIsSplit;
    private RenderOrientation mRenderOrientation = RenderOrientation.FULL;
    private OnPlayerStateChangeListener mListener;
    /**
     * Passed back in every listener call, so the player can tell which channel reported.
     */
    private int mChannel;

    /**
     * Picture size from setVideoSize; it stays zero until then, and render drops every picture
     * while it is zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Surface size used for the gesture maths, taken at construction and from onWindowSizeChange;
     * draw reads the view's live size instead.
     */
    private int mWindowWidth;
    private int mWindowHeight;

    /**
     * Reused from picture to picture and recreated only when the picture size changes; it is
     * touched only under the TextureView lock.
     */
    private Bitmap mFrameBitmap;
    /**
     * Reused for every picture, so no rects are allocated on the drawing path.
     */
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();
    /**
     * The part of the picture shown while zoomed, or null for the whole picture.
     */
    private volatile Rect mClipRect;
    /**
     * Holds the zoom state; its callback result ends up in mClipRect.
     */
    private final GestureHandler mGestureHandler;

    /**
     * Volatile because these flags are written by render and stop and read by the timeout check on
     * the main thread.
     */
    private volatile boolean mStopped = false;
    private volatile boolean mFirstFrameRendered = false;
    /**
     * Null while no timeout is pending; it is created lazily and dropped on cancel, because a
     * cancelled Timer cannot schedule again.
     */
    private Timer mPlayTimeoutTimer;

    public NormalRenderHelper(TextureView textureView, boolean split) {
        mTextureView = textureView;
        mIsSplit = split;
        mWindowWidth = textureView.getWidth();
        mWindowHeight = textureView.getHeight();
        // The picture size is unknown here, so -1 is passed until setVideoSize updates it; the
        // window size is zero if the view has not been laid out yet.
        mGestureHandler = new GestureHandler(-1, -1, mWindowWidth, mWindowHeight);
        mGestureHandler.setGestureResultCallback(new GestureHandler.GestureResultCallback() {
            @Override
            public void dragOrScale(Rect clipBoundingRect) {
                // Keeps a private copy, so the rect that render reads cannot change under it; null
                // means no zoom.
                mClipRect = clipBoundingRect == null ? null : new Rect(clipBoundingRect);
            }
        });
    }

    public void setRenderOrientation(RenderOrientation renderOrientation) {
        mRenderOrientation = renderOrientation;
    }

    /**
     * Setting a listener starts the 30 second first-picture timeout.
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mListener = listener;
        // Each call schedules one more task on the same timer; nothing is scheduled once a picture
        // has been drawn or stop has been called.
        startPlayTimeoutTask();
    }

    public int getChannel() {
        return mChannel;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setVideoSize(int width, int height) {
        // Only a real change acts, so repeating the same size keeps the zoom and sends no
        // callback.
        if (width != mVideoWidth || height != mVideoHeight) {
            mVideoWidth = width;
            mVideoHeight = height;
            mGestureHandler.updateVideoSize(width, height);
            // The old clip was measured in the previous picture's pixels, so the zoom is dropped.
            mClipRect = null;
            if (mListener != null) {
                mListener.onVideoSizeChange(mChannel, width, height);
            }
        }
    }

    @Override
    public void onWindowSizeChange(int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;
        mGestureHandler.updateRenderSize(width, height);
    }

    /**
     * Draws one picture of the size last given to setVideoSize; the buffer is read from position
     * 0. Pictures are dropped after stop and while the size is unknown or the buffer is short.
     */
    public void render(ByteBuffer buffer) {
        if (mStopped || buffer == null || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        // Reading starts at byte 0 whatever the caller's position, because copyPixelsFromBuffer
        // reads from the current position.
        buffer.rewind();
        // Example: a 640x480 picture needs 640 * 480 * 4 = 1228800 bytes; a shorter buffer is
        // logged and skipped.
        if (buffer.remaining() < mVideoWidth * mVideoHeight * 4) {
            LogUtil.e(TAG, "render: " + buffer.remaining() + " bytes for " + mVideoWidth + "x" + mVideoHeight);
            return;
        }
        // Locks the shared view so that helpers drawing other quarters never hold its canvas at
        // the same time, and so that mFrameBitmap is not refilled while it is being drawn.
        synchronized (mTextureView) {
            if (mFrameBitmap == null || mFrameBitmap.getWidth() != mVideoWidth || mFrameBitmap.getHeight() != mVideoHeight) {
                mFrameBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888);
            }
            mFrameBitmap.copyPixelsFromBuffer(buffer);
            // Read once, because the gesture callback may replace mClipRect at any moment; the
            // null check and the use then see the same value.
            Rect clip = mClipRect;
            if (clip != null) {
                mSrcRect.set(clip);
            } else {
                mSrcRect.set(0, 0, mVideoWidth, mVideoHeight);
            }
            draw(mFrameBitmap, mSrcRect);
        }
        // Handles the first picture only: it cancels the timer before reporting, and a timeout
        // already posted to the main thread sees the flag and stays silent.
        if (!mFirstFrameRendered) {
            mFirstFrameRendered = true;
            stopPlayTimeoutTask();
            if (mListener != null) {
                mListener.onVideoPlaying(mChannel);
            }
        }
    }

    /**
     * Fills this helper's part of the TextureView with black.
     */
    public void drawBlack() {
        synchronized (mTextureView) {
            draw(null, null);
        }
    }

    /**
     * Ends drawing: later pictures are dropped and a pending timeout is cancelled.
     */
    public void stop() {
        // Set before cancelling, so a timeout already posted to the main thread sees it and
        // reports nothing.
        mStopped = true;
        stopPlayTimeoutTask();
    }

    /**
     * Digital zoom from the player's touch handling.
     *
     * @param isDragging true for a one-finger drag, false for a pinch
     * @param drag       the drag distance on screen since the last pinch
     * @param mid        the pinch centre on screen
     * @param scale      the zoom factor, 1 for the whole picture up to 2
     */
    public void setDragAndScaleBound(boolean isDragging, PointF drag, PointF mid, float scale) {
        // Nothing happens before the picture and window sizes are known; this also guarantees that
        // regionOf below never returns null.
        if (mVideoWidth <= 0 || mWindowWidth <= 0 || mWindowHeight <= 0) {
            return;
        }
        if (isDragging) {
            // The drag is given on screen; the zoom works in picture pixels.
            Rect region = regionOf(mWindowWidth, mWindowHeight);
            // Picture pixels per screen pixel at this zoom, with scales below 1 treated as 1.
            // Example: a picture 1920 wide, a full region 960 wide and scale 2 give 1920 / 960 / 2
            // = 1, so a 10 px drag moves 10 picture pixels; at scale 1 the same drag moves 20.
            float factor = mVideoWidth / (float) region.width() / Math.max(scale, 1f);
            mGestureHandler.drag(new PointF(drag.x * factor, drag.y * factor), scale);
        } else {
            mGestureHandler.scale(mid, scale);
        }
    }

    private void draw(Bitmap bitmap, Rect src) {
        // Uses the view's current size rather than mWindowWidth, so drawing follows the live
        // surface; nothing is drawn before layout.
        Rect region = regionOf(mTextureView.getWidth(), mTextureView.getHeight());
        if (region == null) {
            return;
        }
        // In split mode only this quarter is locked as the dirty rect, so the other quarters keep
        // what their own helpers drew.
        Canvas canvas = mIsSplit ? mTextureView.lockCanvas(region) : mTextureView.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // The clip keeps the black fill inside this helper's region even when the whole canvas
            // was locked.
            if (bitmap == null) {
                canvas.save();
                canvas.clipRect(region);
                canvas.drawColor(Color.BLACK);
                canvas.restore();
            } else {
                mDstRect.set(region);
                // Stretches the source rectangle over the whole region; the picture's aspect ratio
                // is not kept.
                canvas.drawBitmap(bitmap, src, mDstRect, null);
            }
        } finally {
            // Placed in finally, so the canvas is released and posted even if drawing throws,
            // leaving the view free for the next lock.
            mTextureView.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * This helper's part of a surface of the given size, or null while the surface has no size.
     */
    private Rect regionOf(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Integer halves: on a 1081-wide surface the left quarters get 540 columns and the right
        // quarters get 541.
        int halfW = width / 2;
        int halfH = height / 2;
        switch (mRenderOrientation) {
            case TOP_LEFT:
                return new Rect(0, 0, halfW, halfH);
            case TOP_RIGHT:
                return new Rect(halfW, 0, width, halfH);
            case BOTTOM_LEFT:
                return new Rect(0, halfH, halfW, height);
            case BOTTOM_RIGHT:
                return new Rect(halfW, halfH, width, height);
            case FULL:
            // Any value other than a quarter draws at full size.
            default:
                return new Rect(0, 0, width, height);
        }
    }

    private synchronized void startPlayTimeoutTask() {
        if (mFirstFrameRendered || mStopped) {
            return;
        }
        if (mPlayTimeoutTimer == null) {
            // Runs as a daemon thread, so a pending timeout never holds the runtime open.
            mPlayTimeoutTimer = new Timer(TAG, true);
        }
        mPlayTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Moves the report onto the main thread, so the listener gets onVideoTimout there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread: the first picture or a stop may have
                        // come in the meantime.
                        if (!mFirstFrameRendered && !mStopped) {
                            // Cancels the timer, so the other tasks scheduled by repeated listener
                            // calls do not report a second time.
                            stopPlayTimeoutTask();
                            if (mListener != null) {
                                mListener.onVideoTimout();
                            }
                        }
                    }
                });
            }
        }, DEFAULT_PLAY_TIME_OUT_TIME);
    }

    private synchronized void stopPlayTimeoutTask() {
        // Cancelling drops every task still scheduled; the field is cleared so that a later start
        // makes a fresh Timer.
        if (mPlayTimeoutTimer != null) {
            mPlayTimeoutTimer.cancel();
            mPlayTimeoutTimer = null;
        }
    }
}
