/*
 * Runs a self-rescheduling background check that tracks how long the app has been out of the
 * foreground. onCreate registers a repeating wake-up alarm that restarts this same service every
 * INTERVAL with the check extra set. onStartCommand sees that extra and adds one interval to
 * backgroundTime, or resets it when the app is in the foreground. onDestroy cancels the alarm.
 */
package com.velravik.sdk.protect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.LogUtil;

public class ProtectService extends Service {
	private static final String ACTION_PROTECT_CHECK = "action_push_check";
	private static final String TAG = ProtectService.class.getSimpleName();
	/**
	 * Alarm period in milliseconds (2 s); it is also the amount added to backgroundTime on each
	 * background tick.
	 */
	private static final long INTERVAL = 2 * 1000;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Accumulated milliseconds spent in the background since the last foreground tick; it is only
	 * reset by a foreground check.
	 */
	private long backgroundTime;

	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
			wakeLock.acquire();
		}

	}

	private void checkAppBackgroundStatus() {
		// Each alarm tick adds INTERVAL while in the background. The threshold below is 20, so the
		// first background tick (0 + 2000 = 2000 > 20) already reaches the logging branch.
		if (!AppUtil.isAppRuningInForeground(this)) {
			backgroundTime += INTERVAL;
			LogUtil.d(TAG, "in background time = " + backgroundTime);
			if (backgroundTime > 2 * 10) {
				LogUtil.d(TAG, "close all background");
			}
		} else {
			backgroundTime = 0;
			LogUtil.d(TAG, "in Foreground");
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startProtectCheckAlarm();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopProtectCheckAlarm();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			LogUtil.d(TAG, "onStartCommand intent");
		}
		if (intent != null) {
			// Only alarm-delivered intents carry the extra. A plain startService call or a sticky
			// restart with a null intent skips the check.
			if (intent.getBooleanExtra(ACTION_PROTECT_CHECK, false)) {
				checkAppBackgroundStatus();
			}
		}
		// START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed.
		// The alarm set up in onCreate then keeps firing.
		return START_STICKY_COMPATIBILITY;
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	private void startProtectCheckAlarm() {
		Intent intent = new Intent(this, ProtectService.class);
		intent.putExtra(ACTION_PROTECT_CHECK, true);
		pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Cancelling first drops any earlier registration of the same PendingIntent, so repeated
		// onCreate calls leave a single repeating alarm.
		alarmManager.cancel(pendingIntent);
		// ELAPSED_REALTIME_WAKEUP counts from boot including sleep and wakes the device. The first
		// fire is one INTERVAL from now, then it repeats every INTERVAL.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL
				, pendingIntent);
	}

	public static void startService(Context context) {
		Intent intent = new Intent(context, ProtectService.class);
		context.startService(intent);
	}

	private void stopProtectCheckAlarm() {
		// Guarded so that a second call, after the fields were cleared, does nothing.
		if (alarmManager != null && pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			alarmManager = null;
			pendingIntent = null;
		}
	}
}
