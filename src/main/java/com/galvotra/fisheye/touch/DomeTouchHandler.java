/*
 * Turns touch input into camera moves on the scene named "DomeSceneHorizontal2". One-finger drags
 * and flings change the camera's yaw and pitch, and a two-finger pinch resizes the controller's
 * viewport around the screen centre. The GestureController base calls the onSingleFinger*,
 * onPinchMove and onTouchEnd hooks, while onTouchEvent first cancels any pitch animation and
 * toggles the inherited pendingTap flag. A pinch that reaches the scene's own zoom sets zoomedIn,
 * and the next onTouchEnd animates a switch to "DomeSceneHorizontal1" with the rotation carried
 * over; other releases ease pitch back to zero.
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
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class DomeTouchHandler extends GestureController {

	/**
	 * One animator is created on first use and reused by every later call, with setFloatValues
	 * giving it a new start value each time.
	 */
	private ValueAnimator zoomAnimator;
	/**
	 * A tension of 2 makes the pitch swing a little past zero before it settles.
	 */
	TimeInterpolator interpolator = new OvershootInterpolator(2f);
	/**
	 * True from start to end of the pitch animation; it blocks a second animation in
	 * animateBackToZero and makes onTouchEvent cancel the running one.
	 */
	private boolean animating2;
	/**
	 * Set by onPinchMove when the zoom reaches the scene's own zoom, and read and cleared by
	 * onTouchEnd to start the scene switch.
	 */
	private boolean zoomedIn;
	private boolean autoRotate = false;
	private float pitchMaxLimit;
	private float pitchMinLimit;
	private float yawMinLimit;
	private float yawMaxLimit;
	private int touchCount = 0;
	/**
	 * Timer of the latest fling; it is cancelled before a new fling starts so an older fling stops
	 * writing yaw.
	 */
	private Timer flingTimer;

	public DomeTouchHandler(FishEyeController panoViewer, Context context,
			int width, int height) {
		super(panoViewer, context, width, height);
	}

	/**
	 * Bound to the main looper, so a message from any thread starts the pitch animation on the UI
	 * thread.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			animateBackToZero();
			super.handleMessage(msg);
		}
	};

	/**
	 * Only when the current scene is "DomeSceneHorizontal2" does the controller get asked to show
	 * it again after 500 ms.
	 */
	private void resetAfterDelay() {
		/**
		 * resets to auto rotate if needed
		 */
		if (sceneManager.getCurrentScene().getSceneName()
				.equals("DomeSceneHorizontal2"))
			sceneManager.sendShowMessage(500, "DomeSceneHorizontal2");
	}

	/**
	 * Eases the current scene's camera pitch from its present value to 0 over 500 ms and does
	 * nothing while one such animation runs. The scene is captured here, so the animation keeps
	 * writing that scene even if the current scene changes.
	 */
	private void animateBackToZero() {
		if (!animating2) {
			final Scene scene = sceneManager.getCurrentScene();
			float startValue = scene.getCamera().pitch;
			if (zoomAnimator == null) {
				zoomAnimator = ValueAnimator.ofFloat(startValue, 0);
				zoomAnimator.setDuration(500).setInterpolator(interpolator);
			}

			// Old listeners are removed first; otherwise every call would add another update
			// listener writing pitch.
			zoomAnimator.removeAllUpdateListeners();
			zoomAnimator.removeAllListeners();
			zoomAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {

							float val = (Float) animation.getAnimatedValue();
							scene.getCamera().pitch = val;
						}
					});
			zoomAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					animating2 = true;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					animating2 = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
			// ofFloat fixed only the first start value, so each call sets the current pitch as the
			// new start.
			zoomAnimator.setFloatValues(startValue, 0);
			zoomAnimator.start();
		}

	}

	@Override
	protected void onTouchEnd() {

		// The inherited animating flag guards against starting a second switch while one is still
		// running.
		if (zoomedIn && !animating) {
			zoomedIn = false;
			sceneManager.hideScene("DomeSceneHorizontal2");
			ValueAnimator anim = sceneManager.createSceneSwitchAnimator(
					"DomeSceneHorizontal2", "DomeSceneHorizontal1");
			anim.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					super.onAnimationCancel(animation);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					animating = false;

					// The second scene can still be current when the animation ends, so the switch
					// is made explicitly.
					if (sceneManager.getCurrentScene() != null
							&& sceneManager.getCurrentScene().getSceneName()
									.equalsIgnoreCase("DomeSceneHorizontal2"))
						sceneManager.switchScene("DomeSceneHorizontal1");

					Scene scene1 = sceneManager.getScene("DomeSceneHorizontal1");
					Scene scene2Copy = sceneManager.getScene("DomeSceneHorizontal2");
					if (scene1 != null && scene2Copy != null) {
						// keep the current rotation across the snapshot restore
						float savedRotation = scene2Copy.getScaling().rotateY;
						scene2Copy.restoreSnapshot();
						scene2Copy.getScaling().rotateY = savedRotation;
						// The first scene gets the same rotateY so the view does not jump on the
						// switch.
						scene1.getScaling().rotateY = savedRotation;
						// With autoRotate set, the current scene is shown again after 6000 ms.
						if (sceneManager.getCurrentScene() != null && autoRotate)
							sceneManager.sendShowMessage(6000, sceneManager
									.getCurrentScene().getSceneName());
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
		// While a tap is pending the pitch is left as it is.
		if (!pendingTap) {
			animateBackToZero();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch stops the pitch animation so the finger moves the camera directly.
		if (animating2 || (zoomAnimator != null && zoomAnimator.isRunning()))
			zoomAnimator.cancel();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN toggles pendingTap: the first down sets it and hides the second scene,
			// and the next down clears it without hiding.
			if (pendingTap) {
				pendingTap = false;
				break;
			} else {
				sceneManager.hideScene("DomeSceneHorizontal2");
			}
			pendingTap = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release with no pending tap restarts the idle reset.
			if (!pendingTap) {
				resetAfterDelay();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected Scene getCurrentScene() {
		// The gesture hooks always work on this scene, whichever scene the controller shows.
		return sceneManager.getScene("DomeSceneHorizontal2");
	}

	@Override
	protected void onSingleFingerUp(MotionEvent event) {

		final float x = MotionEventCompat.getX(event, pointerIndex);
		final float y = MotionEventCompat.getY(event, pointerIndex);

		final float dx = x - downX;
		final float dy = y - downY;

		// Units of 1000 give velocities in pixels per second, which are halved and then clamped.
		velocityTracker.computeCurrentVelocity(1000);
		int xVelocity = (int) velocityTracker.getXVelocity();
		int yVelocity = (int) velocityTracker.getYVelocity();

		xVelocity /= 2;
		yVelocity /= 2;

		xVelocity = clampVelocity(xVelocity);
		yVelocity = clampVelocity(yVelocity);
		if (flingTimer != null)
			flingTimer.cancel();
		// The fling starts at 0 with wide bounds, so getCurrX is the travel since release.
		scroller.fling(0, 0, xVelocity, yVelocity, -9999, 9999, -9999, 9999);

		// Yaw at release; each tick sets yaw from this base rather than adding to it.
		final float startValue = getCurrentScene().getCamera().yaw;

		final Timer timer = new Timer();
		flingTimer = timer;

		// keeps turning the yaw while the fling is running
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				float val;

				if (scroller.computeScrollOffset()) {
					// Yaw moves by a hundredth of the scroll offset and is clamped between
					// getFovXMin and getFovX; for example, currX 500 lowers yaw by 5. Ticks run
					// every 20 ms on the timer thread until computeScrollOffset reports the fling
					// done.
					val = startValue - ((float) scroller.getCurrX()) / 100;
					val = Math.max(sceneManager.getFovXMin(), val);
					val = Math.min(sceneManager.getFovX(), val);
					if (getCurrentScene() != null)
						getCurrentScene().getCamera().yaw = val;
				} else {
					timer.cancel();
				}
			}
		}, 0, 20);

		// The tracker is released and nulled, so this method needs a fresh tracker before it can
		// run again.
		velocityTracker.recycle();
		velocityTracker = null;

	}

	@Override
	protected void onSingleFingerMove(MotionEvent event) {
		float x = MotionEventCompat.getX(event, pointerIndex);
		float y = MotionEventCompat.getY(event, pointerIndex);

		float lastX = this.lastX;
		float lastY = this.lastY;

		float width = (float) screenSize.x;
		float height = (float) screenSize.y;

		float dx = x - lastX;
		// The 0.001 guard keeps dx / |dx| from dividing by zero.
		if (Math.abs(dx) >= 0.001) {
			// Signed square of dx over width, divided by 5, so faster drags turn more than in
			// proportion. Example: width 1000, dx 10 gives 0.02, and dx -20 gives -0.08. The
			// result is subtracted from yaw and clamped.
			float newFOVX = (float) ((float) (Math.pow(dx, 2) * dx / Math
					.abs(dx))) / width / 5;
			newFOVX = getCurrentScene().getCamera().yaw - newFOVX;
			newFOVX = Math.max(sceneManager.getFovXMin(), newFOVX);
			newFOVX = Math.min(sceneManager.getFovX(), newFOVX);

			getCurrentScene().getCamera().yaw = newFOVX;
		}

		// Pitch is checked on every move, whether or not it had a horizontal part.
		float dy = y - lastY;
		if (Math.abs(dy) < 0.001) {
			this.lastX = x;
			this.lastY = y;
		} else {
			// Works the same way with height. Example: height 2000, dy 20 gives 400/2000/5 = 0.04,
			// which is taken off pitch, so dragging down lowers pitch within getFovYMin and
			// getFovYMax.
			float newPitch = (float) ((float) (Math.pow(dy, 2) * dy / Math
					.abs(dy)));
			newPitch = -(newPitch / height) / 5;
			newPitch += getCurrentScene().getCamera().pitch;
			newPitch = Math.max(sceneManager.getFovYMin(), newPitch);
			newPitch = Math.min(sceneManager.getFovYMax(), newPitch);
			getCurrentScene().getCamera().pitch = newPitch;
			this.lastX = x;
			this.lastY = y;

		}
	}

	@Override
	protected void onPinchMove(MotionEvent event) {
		float x = MotionEventCompat.getX(event, pointerIndex);
		float y = MotionEventCompat.getY(event, pointerIndex);

		float secondX = MotionEventCompat.getX(event, secondPointerIndex);
		float secondY = MotionEventCompat.getY(event, secondPointerIndex);

		// Compares the finger separation stored at the last move with the live one; distance is
		// its growth in pixels, negative when pinching in.
		PointF lastPoint = new PointF(secondLastX - startX, secondLastY
				- startY);
		PointF point = new PointF(secondX - x, secondY - y);
		float distance = (point.length() - lastPoint.length());

		int sw = (int) screenSize.x;
		int sh = (int) screenSize.y;
		float d = (float) Math.sqrt(sw * sw + sh * sh);

		// The change is scaled by the screen diagonal and doubled. Example: on 1080x1920 the
		// diagonal is about 2203, so spreading by 110 px gives about 0.1.
		float ratio = distance / d;

		ratio *= 2;

		float newZoom;
		// The current zoom is read back from viewport width over screen width, then ratio is added
		// and the result capped at 4.
		newZoom = sceneManager.getViewport().width / screenSize.x + ratio;

		newZoom = Math.min(4, newZoom);

		// at or below the scene's own zoom the viewport is pinned to it
		if (newZoom <= sceneManager.getCurrentScene().getZoom()) {
			zoomedIn = true;
			// The viewport is the screen scaled by the scene zoom and centred by a negative
			// offset. Example: width 1000 at zoom 1.5 gives width 1500 and x = -250.
			int scaleedW = (int) (screenSize.x * sceneManager.getCurrentScene()
					.getZoom());
			int scaleedH = (int) (screenSize.y * sceneManager.getCurrentScene()
					.getZoom());
			int offX = (int) ((scaleedW - screenSize.x) / 2f * -1);
			int offY = (int) ((scaleedH - screenSize.y) / 2f * -1);

			sceneManager.getViewport().x = offX;
			sceneManager.getViewport().y = offY;
			sceneManager.getViewport().width = scaleedW;
			sceneManager.getViewport().height = scaleedH;
		} else {
			zoomedIn = false;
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

	public void updatePitchLimits() {

		// A width-to-height ratio below 1.1 (portrait or near square) gives limits of ±3.36; wider
		// screens get ±1.6.
		float screenRatio = (float) screenSize.x / (screenSize.y * 1.0f);
		if (screenRatio < 1.1) {
			pitchMinLimit = -3.36f;
			pitchMaxLimit = 3.36f;
		} else {
			pitchMinLimit = -1.6f;
			pitchMaxLimit = 1.6f;
		}

	}

	/**
	 * Both limits are fixed at ±0.6, whatever the screen size.
	 */
	public void updateYawLimits(){
		yawMinLimit = -0.6f;
		yawMaxLimit = 0.6f;
	}

}
