package com.velravik.video.sdk.helper;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

public class GestureHandler implements Gesture {
    public interface GestureResultCallback {
        void dragOrScale(Rect clipBoundingRect);
    }

    private GestureResultCallback gestureResult;

    public void setGestureResultCallback(GestureResultCallback callback) {
        this.gestureResult = callback;
    }

    /**
     * Video-space crop passed to the callback. It is null when unzoomed, so the callback can
     * receive null.
     */
    private volatile Rect mClipBoundRect;

    private float mVideoWidth = -1;
    private float mVideoHeight = -1;
    private float mRenderWindowWidth = -1;
    private float mRenderWindowHeight = -1;


    /**
     * Clamped shift from the most recent drag, held until scale() adds it to the edge crops and
     * then zeroes it.
     */
    private float dragDx, dragDy;

    /**
     * Pixels cut from the left, right, top and bottom of the video. The visible rect is
     * [lastDxLeft, width - lastDxRight] by [lastDyTop, height - lastDyBottom].
     */
    private float lastDxLeft, lastDxRight, lastDyTop, lastDyBottom;

    public GestureHandler(float videoWidth, float videoHeight, float renderWindowWidth, float renderWindowHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mRenderWindowWidth = renderWindowWidth;
        mRenderWindowHeight = renderWindowHeight;
    }

    @Override
    public void drag(PointF distance, float currentScale) {
        // Out of the zoom range, the current rect (possibly null) is re-sent unchanged.
        if (!(currentScale > 1 && currentScale <= MAX_SCALE_FACTOR)) {
            if (gestureResult != null)
                gestureResult.dragOrScale(mClipBoundRect);
            return;
        }
        if (mClipBoundRect == null) {
            mClipBoundRect = new Rect();
        }

        // Starts from the edges set by the last scale(), not the last drag. Each drag is applied
        // to that base, and only the latest drag's offset is kept.
        float newScaleLeft = lastDxLeft;
        float newScaleRight = mVideoWidth - lastDxRight;

        float newScaleTop = lastDyTop;
        float newScaleBottom = mVideoHeight - lastDyBottom;

        newScaleLeft -= distance.x;
        newScaleRight -= distance.x;
        newScaleTop -= distance.y;
        newScaleBottom -= distance.y;

        dragDx = distance.x;
        dragDy = distance.y;

        // Clamping keeps the width and records the actual shift. With width 1000, crops 100/150
        // and distance.x 150, left becomes -50 and right 700. Left is then clamped to 0 and right
        // to 750, and dragDx ends at 100.
        if (newScaleLeft < 0) {
            newScaleRight -= newScaleLeft;
            dragDx += newScaleLeft;
            newScaleLeft = 0;
        }

        if (newScaleRight > mVideoWidth) {
            newScaleLeft -= (newScaleRight - mVideoWidth);
            dragDx += (newScaleRight - mVideoWidth);
            newScaleRight = mVideoWidth;
        }

        if (newScaleTop < 0) {
            newScaleBottom -= newScaleTop;
            dragDy += newScaleTop;
            newScaleTop = 0;
        }

        if (newScaleBottom > mVideoHeight) {
            newScaleTop -= (newScaleBottom - mVideoHeight);
            dragDy += newScaleBottom - mVideoHeight;
            newScaleBottom = mVideoHeight;
        }

        mClipBoundRect.left = (int) newScaleLeft;
        mClipBoundRect.top = (int) newScaleTop;
        mClipBoundRect.right = (int) newScaleRight;
        mClipBoundRect.bottom = (int) newScaleBottom;

        if (gestureResult != null)
            gestureResult.dragOrScale(mClipBoundRect);
    }

    @Override
    public void scale(PointF center, float currentScale) {
        // Factors above the maximum or below 1 leave the crop as it is. Only exactly 1 resets it.
        if (!(currentScale > 1 && currentScale <= MAX_SCALE_FACTOR)) {
            if (currentScale == 1) {
                mClipBoundRect = null;
                lastDxLeft = lastDxRight = lastDyTop = lastDyBottom = 0;
            }
            if (gestureResult != null)
                gestureResult.dragOrScale(mClipBoundRect);
            return;
        }


        if (mClipBoundRect == null) {
            mClipBoundRect = new Rect();
        }

        // half of the horizontal and vertical crop amount for the current scale
        float newScaleRight = mVideoWidth / 2 * (1 - 1 / currentScale);
        // Visible size is video/scale. With width 1000, height 500 and scale 2, the horizontal
        // half crop is 250 (500 cut), and the vertical one is 125 (250 cut).
        float newScaleBottom = mVideoHeight / mVideoWidth * newScaleRight;

        // Commits the pending drag so the zoom is applied to the panned position.
        lastDxLeft -= dragDx;
        lastDxRight += dragDx;

        lastDyTop -= dragDy;
        lastDyBottom += dragDy;

        // Splits the total crop around the pinch point. From zero crops with a total of 500, a
        // pinch at the window center gives 250 per side, and a pinch at x = 0 gives 0 left and 500
        // right.
        lastDxLeft = ((center.x + lastDxLeft) * (newScaleRight * 2 - lastDxRight) + lastDxLeft * (mRenderWindowWidth - center.x + lastDxRight)) / (mRenderWindowWidth + lastDxRight + lastDxLeft);
        lastDxRight = newScaleRight * 2 - lastDxLeft;

        lastDyTop = ((center.y + lastDyTop) * (newScaleBottom * 2 - lastDyBottom) + lastDyTop * (mRenderWindowHeight - center.y + lastDyBottom)) / (mRenderWindowHeight + lastDyBottom + lastDyTop);
        lastDyBottom = newScaleBottom * 2 - lastDyTop;

        if (dragDx != 0) {
            dragDx = 0;
        }

        if (dragDy != 0) {
            dragDy = 0;
        }

        float newScaleLeft = lastDxLeft;
        newScaleRight = mVideoWidth - lastDxRight;

        float newScaleTop = lastDyTop;
        newScaleBottom = mVideoHeight - lastDyBottom;

        // Same edge clamping as drag(), keeping the crop size while pushing the rect back inside
        // the video.
        if (newScaleLeft < 0) {
            newScaleRight -= newScaleLeft;
            newScaleLeft = 0;
        }

        if (newScaleRight > mVideoWidth) {
            newScaleLeft -= (newScaleRight - mVideoWidth);
            newScaleRight = mVideoWidth;

        }

        if (newScaleTop < 0) {
            newScaleBottom -= newScaleTop;
            newScaleTop = 0;
        }

        if (newScaleBottom > mVideoHeight) {
            newScaleTop -= (newScaleBottom - mVideoHeight);
            newScaleBottom = mVideoHeight;
        }


        // Casting truncates toward zero, so edges can be off by one pixel from the float values.
        mClipBoundRect.left = (int) newScaleLeft;
        mClipBoundRect.top = (int) newScaleTop;
        mClipBoundRect.right = (int) newScaleRight;
        mClipBoundRect.bottom = (int) newScaleBottom;

        Log.e("mClipBoundRect", mClipBoundRect.toString());

        if (gestureResult != null)
            gestureResult.dragOrScale(mClipBoundRect);
    }


    /**
     * Upper zoom limit checked by both drag() and scale().
     */
    private final float MAX_SCALE_FACTOR = 2.0f;

    public void updateRenderSize(float newWidth, float newHeight) {
        mRenderWindowWidth = newWidth;
        mRenderWindowHeight = newHeight;
    }

    /**
     * Only the size is replaced; existing edge crops are kept as they are.
     */
    public void updateVideoSize(float newWidth, float newHeight) {
        mVideoWidth = newWidth;
        mVideoHeight = newHeight;
    }
}
