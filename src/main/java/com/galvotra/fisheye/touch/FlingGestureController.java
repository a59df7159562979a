/*
 * Turns touch gestures into changes to the scaling of the scene named SCENE1. A one-finger drag
 * changes rotateY by the angle the finger sweeps around the screen centre. Lifting that finger
 * starts a Scroller fling, which a Timer applies to rotateY every 2 ms. A pinch scales all three
 * axes together within bounds. If the last pinch step spread the fingers, touch end runs an
 * animated switch to SCENE2 and hands the rotation over to it. The inherited animating flag makes
 * the base class drop every touch event while that switch runs.
 */
package com.galvotra.fisheye.touch;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorAdapter;

public class FlingGestureController extends GestureController {

    /**
     * Follows only the sign of the most recent pinch step: true after a step that spread the
     * fingers, false after one that closed or held them.
     */
    private volatile boolean zoomChanged = false;
    private boolean autoRotateEnabled = false;
    private Timer flingTimer;

    public FlingGestureController(FishEyeController sceneManager, Context context, int screenWidth, int screenHeight) {
        super(sceneManager, context, screenWidth, screenHeight);
    }

    @Override
    protected void onTouchEnd() {
        // The animating check keeps a second switch animation from starting while one is still
        // running.
        if (zoomChanged && !animating) {
            sceneManager.hideScene(getCurrentScene().getSceneName());
            zoomChanged = false;
            ValueAnimator animator = sceneManager.createSceneSwitchAnimator("SCENE1", "SCENE2");
            animator.addListener(new AnimatorAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing animating here is what lets the base class accept touch events
                    // again.
                    animating = false;
                    // The switch happens only if SCENE1 is still current when the animation ends.
                    if (sceneManager.getCurrentScene() != null && sceneManager.getCurrentScene().getSceneName().equalsIgnoreCase("SCENE1")) {
                        sceneManager.switchScene("SCENE2");
                    }

                    Scene newScene = sceneManager.getScene("SCENE2");
                    Scene oldScene = sceneManager.getScene("SCENE1");
                    if (newScene != null && oldScene != null) {
                        // rotateY is read before restoreSnapshot and written back after it, so
                        // both scenes end up sharing the rotation the user reached, whatever the
                        // restore does to the other scaling values.
                        float h = oldScene.getScaling().rotateY;
                        oldScene.restoreSnapshot();
                        oldScene.getScaling().rotateY = h;
                        newScene.getScaling().rotateY = h;
                        if (sceneManager.getCurrentScene() != null)
                            sceneManager.sendShowMessage(6000, sceneManager.getCurrentScene().getSceneName());
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Set on start so the base onTouchEvent ignores input for the whole switch.
                    animating = true;
                }

            });
            animator.start();
        } else {
            if (autoRotateEnabled)
                sceneManager.sendShowMessage(6000, getCurrentScene().getSceneName());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        return handled;
    }

    @Override
    protected Scene getCurrentScene() {
        // Every gesture edits SCENE1, even after the controller has switched the current scene to
        // SCENE2.
        return sceneManager.getScene("SCENE1");
    }

    @Override
    protected void onSingleFingerUp(MotionEvent event) {
        final float x = MotionEventCompat.getX(event, pointerIndex);
        final float y = MotionEventCompat.getY(event, pointerIndex);

        // Calculate distance covered by the finger
        final float distanceX = x - downX;
        final float distanceY = y - downY;

        // Velocity is in pixels per second, then cut to a third; for example, 1500 px/s becomes
        // 500.
        velocityTracker.computeCurrentVelocity(1000);
        int velocityX = (int) velocityTracker.getXVelocity() / 3;
        int velocityY = (int) (velocityTracker.getYVelocity() / 3f);

        // The axis with the larger speed decides whether the fling is read as horizontal or
        // vertical.
        boolean horizontal = Math.abs(velocityX) > Math.abs(velocityY);

        int clampedVelocityX = clampVelocity(velocityX);
        int clampedVelocityY = clampVelocity(velocityY);

        // Stops the previous fling's timer so that two timers never write rotateY at the same
        // time.
        if (flingTimer != null)
            flingTimer.cancel();
        // The fling starts at the origin, so getCurrX and getCurrY give the distance travelled,
        // which is added to startValue.
        scroller.fling(0, 0, clampedVelocityX, clampedVelocityY, -9999, 9999, -9999, 9999);

        final float startValue = getCurrentScene().getScaling().rotateY;

        final Timer timer = new Timer();
        flingTimer = timer;
        // Horizontal flings below the centre rotate one way and above it the other; vertical
        // flings flip on the left and right halves. A rightward swipe low on the screen gives +1,
        // so rotateY grows with the scroller's X offset.
        int direction = horizontal ? (y > screenSize.y / 2f ? 1 : -1) : (x > screenSize.x / 2f ? -1 : 1);

        // Runs on the Timer's own thread every 2 ms until the scroller finishes. An ACTION_DOWN in
        // the base class aborts the scroller, so the next tick cancels this timer.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    float newValue = horizontal ? startValue + direction * scroller.getCurrX() : startValue + direction * scroller.getCurrY();
                    if (getCurrentScene() != null)
                        getCurrentScene().getScaling().rotateY = newValue;
                } else {
                    timer.cancel();
                }
            }
        }, 0, 2);

        // Recycle Velocity Tracker
        velocityTracker.recycle();
        // Nulling the tracker makes the base onTouchEvent obtain a fresh one on the next event.
        velocityTracker = null;
    }

    @Override
    protected void onSingleFingerMove(MotionEvent event) {
        int screenWidth = (int) screenSize.x;
        int screenHeight = (int) screenSize.y;
        float centerX = screenWidth / 2f;
        float centerY = screenHeight / 2f;
        float screenDiagonal = (float) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

        final float x = MotionEventCompat.getX(event, pointerIndex);
        final float y = MotionEventCompat.getY(event, pointerIndex);

        final float prevX = lastX;
        final float prevY = lastY;

        // Both points are taken relative to the screen centre. If the previous point was straight
        // right (0°) and the current one is down-right at 45°, the angle is 45, and rotateY drops
        // by 45.
        PointF touch1 = new PointF(x - centerX, y - centerY);
        PointF touch2 = new PointF(lastX - centerX, lastY - centerY);
        float angle = getAngleBetween(touch1, touch2);
        final ScaleParams params = getCurrentScene().getScaling();
        float rangeH = params.rotateY;
        rangeH += -angle;
        params.rotateY = rangeH;

        // lastX and lastY hold the previous point for the next move event.
        lastX = x;
        lastY = y;
    }

    @Override
    protected void onPinchMove(MotionEvent event) {
        // Fetch second finger new X,Y and old X,Y
        final float x = MotionEventCompat.getX(event, pointerIndex);
        final float y = MotionEventCompat.getY(event, pointerIndex);
        final float secondX = MotionEventCompat.getX(event, secondPointerIndex);
        final float secondY = MotionEventCompat.getY(event, secondPointerIndex);

        PointF currentVector = new PointF(secondX - x, secondY - y);
        // startX and startY hold the first finger's previous position. On the first pinch step
        // that is still its down position.
        PointF previousVector = new PointF(secondLastX - startX, secondLastY - startY);

        float span = currentVector.length() - previousVector.length();

        int screenWidth = (int) screenSize.x;
        int screenHeight = (int) screenSize.y;
        // The growth in finger distance is scaled by the screen diagonal and doubled. On a
        // 1080×1920 screen the diagonal is about 2203, so spreading the fingers by 110 px adds
        // about 0.1 to each scale.
        float change = span / (float) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight) * 2;

        final ScaleParams params = getCurrentScene().getScaling();
        float a = params.scaleX;
        float b = params.scaleY;
        float c = params.scaleZ;
        a += change;
        b += change;
        c += change;
        if (change > 0)
            zoomChanged = true;
        else {
            zoomChanged = false;
        }
        // The lower bound is 0.52 in landscape or on a square screen. In portrait it is 0.52 times
        // width/height, for example 1080/1920 × 0.52 ≈ 0.29. The upper bound is 2.
        float minBound;
        if (screenSize.x < screenSize.y) {
            minBound = screenSize.x / screenSize.y;
        } else {
            minBound = 1;
        }
        minBound *= 0.52f;
        a = Math.max(minBound, a);
        b = Math.max(minBound, b);
        c = Math.max(minBound, c);
        a = Math.min(2, a);
        b = Math.min(2, b);
        c = Math.min(2, c);
        params.scaleX = a;
        params.scaleY = b;
        params.scaleZ = c;

        // These are the reference points for the next pinch step's span.
        startX = x;
        startY = y;
        secondLastX = secondX;
        secondLastY = secondY;
    }
}
