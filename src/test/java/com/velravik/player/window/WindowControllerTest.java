/*
 * Two Robolectric tests of a WindowController bound to one screen: one checks which screen index
 * the retry button reports after timeouts, the other feeds a pinch to the first ScreenBit and
 * records any pan/tilt commands sent. Touch events come from Harness.touch, all stamped at time 0.
 */
package com.velravik.player.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.player.R;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.sdk.device.constant.PTZ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class WindowControllerTest {
    /**
     * JUnit builds one test instance per test method, so each test gets a new controller.
     */
    private final WindowController window = new WindowController(RuntimeEnvironment.getApplication(), 16f / 9, 1, 1);

    /** One screen shows every item in turn: a retry after a second timeout retries the item that timed out last. */
    @Test
    public void aRetryRetriesTheItemThatTimedOutLast() {
        window.bindScreenType(ScreenType.One);
        final List<Integer> retried = new ArrayList<>();
        window.setOnConnectListener(new OnConnectListener() {
            public void onRetry(int screenIndex) {
                retried.add(screenIndex);
            }

            public void onTimeout(int screenIndex) {
            }
        });
        // Timeouts for item 0 and then item 2; a click on the retry button must report only 2, the
        // later one.
        window.onTimeout(0);
        window.onTimeout(2);
        window.findViewById(R.id.retry_button).performClick();
        assertEquals(Collections.singletonList(2), retried);
    }

    /** A pinch zoomed in and back out to the whole picture, then both fingers lifted, is no pan/tilt swipe. */
    @Test
    public void aPinchBackToTheWholePictureSendsNoPanTilt() {
        window.bindScreenType(ScreenType.One);
        final List<PTZ> sent = new ArrayList<>();
        window.setOnScreenTouchListener(new OnScreenTouchListener() {
            public PointF preScale(MotionEvent event, TouchEventHandler handler) {
                // The scale pivot is the midpoint of the two fingers.
                return handler.getMidPoint(event);
            }

            public void onDragAndScale(MotionEvent event, TouchEventHandler handler) {
            }

            public void onPTZCtrl(PTZ ptz) {
                sent.add(ptz);
            }
        });
        ScreenBit screen = window.getScreensContainer().get(0);
        // Action bits putting pointer index 1 into POINTER_DOWN and POINTER_UP, so the second
        // finger is the one that goes down and comes up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        screen.onTouchEvent(Harness.touch(0, MotionEvent.ACTION_DOWN, 100, 100));
        screen.onTouchEvent(Harness.touch(0, MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 200, 200));
        // The fingers start about 141 px apart, spread to about 283, then both move on until they
        // are about 141 apart again, the midpoint travelling from (150,150) to (300,300).
        screen.onTouchEvent(Harness.touch(0, MotionEvent.ACTION_MOVE, 50, 50, 250, 250));
        screen.onTouchEvent(Harness.touch(0, MotionEvent.ACTION_MOVE, 250, 250, 350, 350));
        screen.onTouchEvent(Harness.touch(0, MotionEvent.ACTION_POINTER_UP | second, 250, 250, 350, 350));
        screen.onTouchEvent(Harness.touch(0, MotionEvent.ACTION_UP, 250, 250));
        // The message prints whatever commands were sent, should any be.
        assertTrue(String.valueOf(sent), sent.isEmpty());
    }
}
