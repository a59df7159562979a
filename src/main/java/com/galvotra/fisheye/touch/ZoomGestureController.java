/*
 * Turns touch gestures into camera changes on the scene named DomeSceneHorizontal1. A one-finger
 * drag moves yaw and pitch with a squared response, clamped to bounds from the controller's
 * field-of-view values. When the touch ends, an overshooting animation eases the camera back to
 * zero. If any pinch step spread the fingers, touch end instead runs an animated switch to
 * DomeSceneHorizontal2 that hands the rotation over. Any touch cancels a running ease-back, so the
 * finger takes control at once.
 */
package com.galvotra.fisheye.touch;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorAdapter;

public class ZoomGestureController extends GestureController {
    /**
     * Created once and reused for every ease-back.
     */
    private ValueAnimator zoomAnimator;
    /**
     * Set in onAnimationStart and cleared in onAnimationEnd. ValueAnimator.cancel also calls
     * onAnimationEnd, so cancelling clears it too.
     */
    private boolean zoomAnimating;
    /**
     * Set by setZoomRange and setRotationRange.
     */
    private float zoomMin, zoomMax;  // 缩放变焦和回弹的定义
    private float rotateMin, rotateMax;
    /**
     * Overshoot carries the animated progress past 1 before it settles, so the camera swings
     * briefly past zero.
     */
    TimeInterpolator interpolator = new OvershootInterpolator(2.0f);
    /**
     * Set by any pinch step that spreads the fingers and cleared only in onTouchEnd. An inward
     * step later in the same gesture does not undo it.
     */
    private boolean pendingSceneSwitch;
    private int stateCounter = 0;

    // Message handler for recentering after a zoom
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            animateZoomBack();
            super.handleMessage(msg);
        }
    };

    public ZoomGestureController(FishEyeController sceneManager, Context context, int screenWidth, int screenHeight) {
        super(sceneManager, context, screenWidth, screenHeight);
    }

    private void onGestureReset() {

    }

    // Animates the camera offsets back to zero
    private void animateZoomBack() {

        // Returns if an ease-back is already running. Pitch and yaw are captured once, so each
        // frame moves from the same start value toward zero.
        if (zoomAnimating)
            return;
        final Scene scene = sceneManager.getCurrentScene();
        final float pitch = scene.getCamera().pitch;
        final float distance = scene.getCamera().yaw;
        if (zoomAnimator == null) {
            zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
            zoomAnimator.setDuration(600).setInterpolator(interpolator);
        }
        // Listeners are removed first, so repeated calls do not stack callbacks on the shared
        // animator.
        zoomAnimator.removeAllUpdateListeners();
        zoomAnimator.removeAllListeners();
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                // Straight-line blend toward zero. For a pitch of 0.3, progress 1.1 during
                // overshoot gives 0.3 − 0.33 = −0.03.
                scene.getCamera().pitch = pitch - (pitch - 0) * progress;
                scene.getCamera().yaw = distance - progress * (distance - 0);
            }
        });
        zoomAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                zoomAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Do nothing
            }

            @Override
            public void onAnimationStart(Animator animator) {
                zoomAnimating = true;
            }
        });

        // Resets the range to 0 to 1 before each run of the reused animator.
        zoomAnimator.setFloatValues(0, 1);
        zoomAnimator.start();
    }

    @Override
    protected void onTouchEnd() {
        // Nothing happens while a scene-switch animation is running.
        if (!animating) {
            if (!pendingSceneSwitch) {
                animateZoomBack();
            } else {
                pendingSceneSwitch = false;
                // This is the pinched-out path: the switch replaces the ease-back.
                sceneManager.hideScene(getCurrentScene().getSceneName());
                Log.d("pinch", "changeSceneToScene2");
                ValueAnimator animator = sceneManager.createSceneSwitchAnimator("DomeSceneHorizontal1", "DomeSceneHorizontal2");
                animator.addListener(new AnimatorAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;

                        // The switch happens only if the first scene is still current when the
                        // animation ends.
                        if (sceneManager.getCurrentScene() != null && sceneManager.getCurrentScene().getSceneName().equalsIgnoreCase("DomeSceneHorizontal1")) {
                            sceneManager.switchScene("DomeSceneHorizontal2");
                        }

                        Scene newScene = sceneManager.getScene("DomeSceneHorizontal2");
                        Scene oldScene = sceneManager.getScene("DomeSceneHorizontal1");
                        if (newScene != null && oldScene != null) {
                            // rotateY is saved around restoreSnapshot and copied to both scenes,
                            // so they share the rotation the user reached.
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
                        animating = true;
                    }

                });
                animator.start();

            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cancelling triggers onAnimationEnd, which clears zoomAnimating, so the new touch is not
        // fought by the ease-back.
        if (zoomAnimating || (zoomAnimator != null && zoomAnimator.isRunning())) {
            zoomAnimator.cancel();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pendingTap flips on each down. The scene is hidden on the first down, not on the
                // next, and so on alternately.
                if (!pendingTap) {
                    sceneManager.hideScene("DomeSceneHorizontal1");
                    pendingTap = true;
                } else {
                    pendingTap = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!pendingTap)
                    onGestureReset();
                break;
        }
        // The base class still tracks state and sends the event to the move and pinch handlers.
        boolean handled = super.onTouchEvent(event);
        return handled;
    }

    @Override
    protected Scene getCurrentScene() {
        // Drags and pinches always edit this scene, even after a switch has made the other scene
        // current.
        return sceneManager.getScene("DomeSceneHorizontal1");
    }

    @Override
    protected void onSingleFingerUp(MotionEvent event) {

    }

    @Override
    protected void onSingleFingerMove(MotionEvent event) {
        // Fetch X,Y for single touch point
        final float x = MotionEventCompat.getX(event, pointerIndex);
        final float y = MotionEventCompat.getY(event, pointerIndex);

        final float prevX = lastX;
        final float prevY = lastY;
        float screenWidth = screenSize.x;
        float screenHeight = screenSize.y;
        float deltaX = x - prevX;
        // A move with no horizontal change still goes on to the vertical part below.
        if (Math.abs(deltaX) < 0.001f) {
            lastX = x;
            lastY = y;
        } else {
            // Squares the step and keeps its sign: 10 px gives 100, −10 gives −100, and 0.5 gives
            // only 0.25. On a 1080-wide screen, 100 moves yaw by about 0.093.
            deltaX = (float) (Math.pow(deltaX, 2) * deltaX / Math.abs(deltaX));
            float d = getCurrentScene().getCamera().yaw;
            d -= deltaX / screenWidth;

            // Yaw is kept between getFovXMin()/5 and getFovX()/5.
            d = Math.max(sceneManager.getFovXMin() / 5, d);
            d = Math.min(sceneManager.getFovX() / 5, d);

            getCurrentScene().getCamera().yaw = d;
        }

        // prevY was read before the horizontal branch, so updating lastY there does not change
        // deltaY.
        float deltaY = y - prevY;
        if (Math.abs(deltaY) < 0.001f) {
            lastX = x;
            lastY = y;
            return;
        } else {
            // The same signed squaring is used here. Moving the finger down gives a positive
            // deltaY, which lowers pitch, clamped to the FOV Y range.
            deltaY = (float) (Math.pow(deltaY, 2) * deltaY / Math.abs(deltaY));
            float e = getCurrentScene().getCamera().pitch;
            e += -deltaY / screenHeight;
            e = Math.max(sceneManager.getFovYMin(), e);
            e = Math.min(sceneManager.getFovYMax(), e);
            getCurrentScene().getCamera().pitch = e;
        }

        lastX = x;
        lastY = y;
    }

    @Override
    protected void onPinchMove(MotionEvent event) {
        if (!animating) {
            // Fetch second finger new X,Y and old X,Y
            final float x = MotionEventCompat.getX(event, pointerIndex);
            final float y = MotionEventCompat.getY(event, pointerIndex);
            final float secondX = MotionEventCompat.getX(event, secondPointerIndex);
            final float secondY = MotionEventCompat.getY(event, secondPointerIndex);

            PointF currentVector = new PointF(secondX - x, secondY - y);
            PointF previousVector = new PointF(secondLastX - startX, secondLastY - startY);

            float span = currentVector.length() - previousVector.length();

            int screenWidth = (int) screenSize.x;
            int screenHeight = (int) screenSize.y;
            final float mag = (float) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);
            // Same scaling as the fling pinch: the change in finger distance over the screen
            // diagonal, doubled.
            float change = span / mag * 2;

            float endField = Math.min(4, (sceneManager.getViewport().width / screenSize.x + change));
            // An outward step only marks the switch. The switch itself runs on touch end.
            if (change > 0)
                pendingSceneSwitch = true;

            // These are the reference points for the next pinch step.
            startX = x;
            startY = y;
            secondLastX = secondX;
            secondLastY = secondY;
        }
    }

    public void setZoomRange() {
        // Uses width over height, so any portrait screen gets the wider range. For example,
        // 1080/1920 = 0.5625, which is below 1.1, so the range is ±3.36.
        float ratio = screenSize.x / (screenSize.y * 1.0f);
        if (ratio < 1.1) {
            zoomMin = -3.36f;
            zoomMax = 3.36f;
        } else {
            zoomMin = -1.6f;
            zoomMax = 1.6f;
        }
    }

    public void setRotationRange() {
        rotateMin = -0.6f;
        rotateMax = 0.6f;
    }
}
