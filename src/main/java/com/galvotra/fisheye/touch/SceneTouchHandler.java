/*
 * Drives the scaling transform of "SCENE2" from touch input. Horizontal drags and flings spin
 * rotateY, vertical drags tilt rotateX, which snaps to -45 or -132 on release, and pinches resize
 * the controller's viewport. Touch handling is refused while the tilt snap runs. A pinch inward
 * below full size with horizontal enabled sets autoRotateRequested, and the next onTouchEnd
 * animates a switch to "SCENE1" carrying rotateY over. Other releases ask, when vertical is
 * enabled, for "SCENE2" to be shown again after a delay.
 */
package com.galvotra.fisheye.touch;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class SceneTouchHandler extends GestureController {

	private float lastAngle = 0;
	/**
	 * Set by onPinchMove and consumed by onTouchEnd.
	 */
	private volatile boolean autoRotateRequested = false;
	/**
	 * True while the tilt snap runs; canHandleTouch reports false during that time.
	 */
	private volatile boolean animating3 = false;

	/**
	 * Set once a pinch has zoomed and cleared on every down, up and cancel; while it is set,
	 * pinching in does not request the switch.
	 */
	private boolean zoomedIn = false;
	private Timer flingTimer;

	public SceneTouchHandler(FishEyeController FishEyeController,
			Context context, int width, int height,
			boolean horizontalEnabled, boolean verticalEnabled) {
		super(FishEyeController, context, width, height, horizontalEnabled,
				verticalEnabled);
	}

	private void setRotationAngle(float val) {
		if (getCurrentScene() != null)
			getCurrentScene().getScaling().rotateX = val;
	}

	/**
	 * A vertical fling faster than 600 px/s snaps to end if positive and to start if negative.
	 * Slower ones pick start when val lies above the midpoint. With -45 and -132 the midpoint is
	 * -88.5, so -60 snaps to -45.
	 */
	private void animateSnap(float val, float start, float end, int velocity) {
		float snapValue = 0;
		if (Math.abs(velocity) > 600) {
			if (velocity > 0)
				snapValue = end;
			else
				snapValue = start;
		} else if (val > (start + end) * 0.5f)
			snapValue = start;
		else
			snapValue = end;

		ValueAnimator animator = ValueAnimator.ofFloat(val, snapValue);
		// Duration grows with the distance left; under 100 ms it becomes 100, and from 100 to 1300
		// it becomes 1300. Example: -60 to -45 gives 15*2000/87, about 344, which is raised to
		// 1300.
		long duration = (long) (Math.abs(val - snapValue) * 2000f / Math
				.abs(end - start));

		if (duration < 100)
			duration = 100;
		else if (duration < 1300)
			duration = 1300;
		animator.setDuration(duration).setInterpolator(
				new OvershootInterpolator());

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float val = (Float) animation.getAnimatedValue();
				setRotationAngle(val);
			}
		});
		animator.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				animating3 = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				animating3 = false;
			}
		});
		animator.start();

	}

	private void scheduleIdleReturn(long delay) {
		// Acts only while "SCENE2" is current and vertical movement is enabled.
		if (sceneManager.getCurrentScene() != null
				&& sceneManager.getCurrentScene().getSceneName()
						.equals("SCENE2") && isVerticalEnabled())
			sceneManager.sendShowMessage(delay, "SCENE2");
	}

	@Override
	protected boolean canHandleTouch() {
		return !animating3;
	}

	@Override
	protected void onTouchEnd() {
		// A pending pinch-out request with no switch animation running hides "SCENE2" and animates
		// the switch to "SCENE1".
		if (autoRotateRequested && !animating) {
			sceneManager.hideScene("SCENE2");
			autoRotateRequested = false;
			ValueAnimator anim = sceneManager.createSceneSwitchAnimator(
					"SCENE2", "SCENE1");
			anim.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					animating = false;
					if (sceneManager != null && sceneManager.getCurrentScene() != null
							&& sceneManager.getCurrentScene().getSceneName()
									.equalsIgnoreCase("SCENE2"))
						sceneManager.switchScene("SCENE1");

					Scene scene1 = sceneManager.getScene("SCENE1");
					Scene scene2Copy = sceneManager.getScene("SCENE2");
					if (scene1 != null && scene2Copy != null) {
						// keep the current rotation across the snapshot restore
						float savedRotation = scene2Copy.getScaling().rotateY;
						scene2Copy.restoreSnapshot();
						scene2Copy.getScaling().rotateY = savedRotation;
						scene1.getScaling().rotateY = savedRotation;
						scheduleIdleReturn(6000);
					}

				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					animating = true;
				}
			});
			anim.start();
			return;
		}
		// A release with no pending tap schedules the return after 500 ms.
		if (!pendingTap) {
			scheduleIdleReturn(500);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			zoomedIn = false;
			break;
		// ACTION_DOWN toggles pendingTap: the first down sets it and hides "SCENE2", and the next
		// down clears it.
		case MotionEvent.ACTION_DOWN:
			zoomedIn = false;
			if (pendingTap) {
				pendingTap = false;
				break;
			} else
				sceneManager.hideScene("SCENE2");
			pendingTap = true;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected Scene getCurrentScene() {
		return sceneManager.getScene("SCENE2");
	}

	@Override
	protected void onSingleFingerUp(MotionEvent event) {

		final float x = MotionEventCompat.getX(event, pointerIndex);
		final float y = MotionEventCompat.getY(event, pointerIndex);

		final float dx = x - downX;
		final float dy = y - downY;

		velocityTracker.computeCurrentVelocity(1000);
		int xVelocity = (int) velocityTracker.getXVelocity();
		int yVelocity = (int) velocityTracker.getYVelocity();

		// Velocities are divided by 3 here, where the dome handler halves them, then clamped.
		xVelocity /= 3;
		yVelocity /= 3;

		xVelocity = clampVelocity(xVelocity);
		yVelocity = clampVelocity(yVelocity);
		if (flingTimer != null)
			flingTimer.cancel();
		scroller.fling(0, 0, xVelocity, yVelocity, -9999, 9999, -9999, 9999);

		final float startValue = getCurrentScene().getScaling().rotateY;

		// the spin direction flips once the scene is tilted past -88.5 degrees
		int sign = getCurrentScene().getScaling().rotateX > -88.5f ? 1 : -1;

		final Timer timer = new Timer();
		flingTimer = timer;

		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				float val;

				if (scroller.computeScrollOffset()) {
					// The scroll offset is added to rotateY unscaled every 2 ms. Example: currX
					// 300 adds 300, or subtracts it when tilted.
					val = startValue + sign * scroller.getCurrX();
					if (getCurrentScene() != null)
						getCurrentScene().getScaling().rotateY = val;
				} else {
					// This runs on the timer thread once the fling finishes.
					if (!pendingTap)
						scheduleIdleReturn(500);
					timer.cancel();
				}
			}
		}, 0, 2);

		velocityTracker.recycle();
		velocityTracker = null;

		// The fling is started first; the tilt then snaps using the reduced and clamped vertical
		// velocity.
		animateSnap(getCurrentScene().getScaling().rotateX, -45, -132, yVelocity);
	}

	@Override
	protected void onSingleFingerMove(MotionEvent event) {
		int W = (int) screenSize.x;
		int H = (int) screenSize.y;

		float cx = W / 2f;
		float cy = H / 2f;

		float diagonal = (float) Math.sqrt(W * W + H * H);

		FishEyeController panoViewer = sceneManager;

		float x = MotionEventCompat.getX(event, pointerIndex);
		float y = MotionEventCompat.getY(event, pointerIndex);

		float lastX = this.lastX;
		float lastY = this.lastY;

		float dy = y - lastY;

		// The larger axis of movement decides whether this move spins or tilts.
		if (Math.abs(x - lastX) > Math.abs(dy)) {
			// horizontal drags rotate around the bottom edge while tilted above -88.5 degrees, else around the top edge
			if (getCurrentScene().getScaling().rotateX > -88.5f) {
				float lastAngle = getAngleBetween(new PointF(x - cx, y - H),
						new PointF(lastX - cx, lastY - H));
				getCurrentScene().getScaling().rotateY -= lastAngle;
			} else {
				float lastAngle = getAngleBetween(new PointF(x - cx, y),
						new PointF(lastX - cx, lastY));
				getCurrentScene().getScaling().rotateY -= lastAngle;
			}
		} else {
			// dy over the diagonal is taken as radians, then scaled by 4 and subtracted from
			// rotateX. Example: diagonal 2203 and dy 55 give about 1.43°, so the tilt drops by
			// about 5.7°.
			float angle = (float) Math.toDegrees(dy / diagonal);
			setRotationAngle(-angle * 4f + getCurrentScene().getScaling().rotateX);
		}

		this.lastX = x;
		this.lastY = y;
	}

	@Override
	protected void onPinchMove(MotionEvent event) {
		float x = MotionEventCompat.getX(event, pointerIndex);
		float y = MotionEventCompat.getY(event, pointerIndex);

		float secondX = MotionEventCompat.getX(event, secondPointerIndex);
		float secondY = MotionEventCompat.getY(event, secondPointerIndex);

		PointF lastPoint = new PointF(secondLastX - startX, secondLastY
				- startY);
		PointF point = new PointF(secondX - x, secondY - y);
		float distance = (point.length() - lastPoint.length());

		int sw = (int) screenSize.x;
		int sh = (int) screenSize.y;
		float d = (float) Math.sqrt(sw * sw + sh * sh);

		float ratio = distance / d;

		ratio *= 2;

		float newZoom;

		// Zoom is viewport width over screen width plus twice the separation change over the
		// diagonal, capped at 4.
		newZoom = Math.min(4,
				sceneManager.getViewport().width / screenSize.x + ratio);

		// pinching in below full size asks to switch back to the first scene
		if (newZoom < 1 && ratio < 0) {
			// The viewport is not touched here; the switch happens on release.
			if (isHorizontalEnabled() && !zoomedIn)
				autoRotateRequested = true;

		} else {
			zoomedIn = true;
			autoRotateRequested = false;
			// Example: zoom 1.2 on a 1000 px screen gives width 1200 and x = -100.
			int scaleedW = (int) (screenSize.x * newZoom);
			int scaleedH = (int) (newZoom * screenSize.y);
			int offX = (int) ((scaleedW - screenSize.x) / 2f * -1);
			int offY = (int) ((scaleedH - screenSize.y) / 2f * -1);

			sceneManager.getViewport().x = offX;
			sceneManager.getViewport().y = offY;
			sceneManager.getViewport().width = scaleedW;
			sceneManager.getViewport().height = scaleedH;
		}

		// Positions are stored so the next move measures only its own change.
		startX = x;
		startY = y;
		secondLastX = secondX;
		secondLastY = secondY;

	}
}
