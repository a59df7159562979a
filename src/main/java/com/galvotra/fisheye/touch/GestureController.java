/*
 * Base for touch controllers. onTouchEvent follows the gesture through three states: none, single
 * finger and multi-finger. It feeds a VelocityTracker and sends moves to the abstract
 * single-finger or pinch handlers. It calls the fling handler only when a single-finger gesture
 * ends, and always calls onTouchEnd after an up or cancel. Subclasses share its pointer positions,
 * Scroller, tracker and animating flag, and choose the scene to act on through getCurrentScene.
 * Angle and velocity helpers support rotation and fling maths.
 */
package com.galvotra.fisheye.touch;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.scene.Scene;

public abstract class GestureController {

    /**
     * gestureState takes one of these three values.
     */
    protected static int STATE_NONE = -1;
    protected static int STATE_SINGLE = 0;
    protected static int STATE_MULTI = 1;

    protected int gestureState;

    /**
     * downX and downY stay at the touch-down point for the whole gesture. lastX and lastY are
     * moved on by subclasses after each move event.
     */
    protected float downX, downY;
    protected float lastX;
    protected float lastY;
    protected Scroller scroller;
    protected VelocityTracker velocityTracker;
    /**
     * Overwritten in both constructors with the device value.
     */
    protected int maxFlingVelocity = Integer.MAX_VALUE;
    protected int minFlingVelocity;
    protected PointF screenSize;

    protected float startX;
    protected float startY;

    protected final FishEyeController sceneManager;

    // Multitouch data
    protected int pointerIndex;
    protected int secondPointerIndex;

    protected float secondLastX;
    protected float secondLastY;

    protected int touchSlop;
    protected boolean pendingTap = false;

    /**
     * Written by subclass animator callbacks. While true, onTouchEvent returns at once without
     * feeding the tracker.
     */
    protected volatile boolean animating = false;

    /**
     * Only the six-argument constructor changes these, and only the getters read them here.
     */
    protected boolean horizontalEnabled = true;
    protected boolean verticalEnabled = true;

    public GestureController(final FishEyeController sceneManager, Context context, int screenWidth, int screenHeight) {
        this.sceneManager = sceneManager;
        screenSize = new PointF(screenWidth, screenHeight);
        // The Scroller slows flings with a DecelerateInterpolator of factor 1.
        scroller = new Scroller(context, new DecelerateInterpolator(1));
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Slop and fling limits come from ViewConfiguration, already scaled for screen density.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public GestureController(final FishEyeController sceneManager, Context context, int screenWidth, int screenHeight, boolean horizontalEnabled, boolean verticalEnabled) {
        this.sceneManager = sceneManager;
        screenSize = new PointF(screenWidth, screenHeight);
        scroller = new Scroller(context, new DecelerateInterpolator(1));
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.horizontalEnabled = horizontalEnabled;
        this.verticalEnabled = verticalEnabled;
    }

    /**
     * Calculate angle of a point using screen origin as centre
     *
     * @return angle of X,Y point
     */
    protected float getAngle(PointF xy) {
        float angle = 0;
        float x = xy.x;
        float y = xy.y;
        if (x == 0 && y == 0) {
            angle = 0;
        } else if (x == 0 && y > 0) {
            angle = 90;
        } else if (x == 0 && y < 0) {
            angle = 270;
        } else if (x > 0 && y == 0) {
            angle = 0;
        } else if (x < 0 && y == 0) {
            angle = 180;
        } else {
            // Normal process
            angle = (float) Math.toDegrees((float) Math.atan(Math.abs(y) / Math.abs(x)));

            if (x > 0 && y > 0) {
                // nothing to do
            } else if (x < 0 && y > 0) {
                angle = 180 - angle;
            } else if (x < 0 && y < 0) {
                angle += 180;
            } else if (x > 0 && y < 0) {
                angle = 360 - angle;
            }
        }
        return angle;
    }

    /**
     * Calculate delta angle between two touch points
     *
     * @return delta angle between the two points
     */
    protected float getAngleBetween(PointF touch1, PointF touch2) {
        // The result is touch1's angle minus touch2's angle, so it lies strictly between -360 and
        // 360.
        return getAngle(touch1) - getAngle(touch2);
    }

    /**
     * Keeps the sign and clamps the size to between twice the minimum fling velocity and the
     * maximum. With a minimum of 50 and a maximum of 8000, 30 becomes 100 and -9000 becomes -8000.
     * Zero returns early, which also avoids dividing by zero when taking the sign.
     */
    protected int clampVelocity(int velocity) {
        int result;
        if (velocity == 0) {
            result = 0;
        } else {
            int absVel = Math.abs(velocity);
            int sign = velocity / absVel;
            if (absVel > maxFlingVelocity)
                absVel = maxFlingVelocity;
            if (absVel < (2 * minFlingVelocity))
                absVel = 2 * minFlingVelocity;
            result = sign * absVel;
        }
        return result;
    }

    protected abstract void onTouchEnd();

    /**
     * Only ACTION_DOWN returns true. In Android's dispatch, claiming the down event is what keeps
     * the rest of the gesture arriving.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (!canHandleTouch() || animating) {
            return ret;
        }

        // Obtained lazily, because a subclass may recycle the tracker and set it to null after a
        // fling.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            // Set state
            gestureState = STATE_SINGLE;
            // Fetch the index of the first finger down
            pointerIndex = MotionEventCompat.getActionIndex(event);

            // Fetch X,Y values of 1-st touch as single touch
            final float x = MotionEventCompat.getX(event, pointerIndex);
            final float y = MotionEventCompat.getY(event, pointerIndex);

            lastX = x;
            lastY = y;
            startX = x;
            startY = y;
            downX = x;
            downY = y;

            // A new touch stops any fling still in progress.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }

            ret = true;

        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {// 多点触摸
            // Only the first extra finger is recorded. A third finger does not replace the second.
            if (gestureState != STATE_MULTI) {
                gestureState = STATE_MULTI;
                // Get multitouch second finger index
                secondPointerIndex = MotionEventCompat.getActionIndex(event);

                final float secondX = MotionEventCompat.getX(event, secondPointerIndex);
                final float secondY = MotionEventCompat.getY(event, secondPointerIndex);

                secondLastX = secondX;
                secondLastY = secondY;

            }
        } else if (action == MotionEvent.ACTION_MOVE) {// 移动

            // A pinch needs both the multi state and at least two pointers. After a pointer-up the
            // state is none, so moves from the remaining finger are ignored.
            if (event.getPointerCount() >= 2 && gestureState == STATE_MULTI)
                onPinchMove(event);
            else if (gestureState == STATE_SINGLE) {
                onSingleFingerMove(event);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // The count at this event still includes the finger going up, so two means one is left.
            if (event.getPointerCount() == 2) {
                // The remaining finger drops to none, not single, so lifting it later triggers no
                // fling.
                gestureState = STATE_NONE;
                secondPointerIndex = -1;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {// 手指抬起
            // onTouchEnd runs for every up or cancel, but the fling handler runs only for gestures
            // that stayed single-finger.
            if (gestureState == STATE_SINGLE) {
                onSingleFingerUp(event);
            }

            onTouchEnd();
            gestureState = STATE_NONE;
        }

        return ret;
    }

    protected abstract Scene getCurrentScene();

    protected abstract void onSingleFingerUp(MotionEvent event);

    protected abstract void onSingleFingerMove(MotionEvent event);

    protected boolean canHandleTouch() {
        return true;
    }

    protected abstract void onPinchMove(MotionEvent event);

    public boolean isHorizontalEnabled() {
        return horizontalEnabled;
    }

    public boolean isVerticalEnabled() {
        return verticalEnabled;
    }
}
