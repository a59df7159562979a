/*
 * Base for the app's activities: wraps the context with Calligraphy, keeps itself in ActivityStack
 * from onCreate to onDestroy, and tracks the latest intent plus paused and destroyed flags. The
 * force-logout receiver is registered in onResume and removed in onPause, so only a resumed
 * activity gets ACTION_FORCE_LOGOUT. loading() does nothing while paused, and onPause dismisses
 * any loading dialog.
 */
package com.velravik.video.base.context;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.velravik.video.broadcast.ForceLogoutBroadcastReceiver;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.video.util.ActivityStack;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * @desc 基类
 */
public abstract class BaseActivity extends AppCompatActivity {


	/**
	 * Set from getIntent() in onCreate and replaced in onNewIntent, because getIntent() keeps
	 * returning the first intent unless setIntent is called.
	 */
	private Intent currentIntent;
	/**
	 * Volatile so that reads from other threads see the latest lifecycle state.
	 */
	private volatile boolean isActivityDestroyed = false;
	private volatile boolean isActivityPaused = false;
	private final ForceLogoutBroadcastReceiver forceLogoutReceiver = new ForceLogoutBroadcastReceiver(this);

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * Does nothing when LoadingDialog.getDialog() returns null.
	 */
	protected void cancelLoading() {
		LoadingDialog dialog = LoadingDialog.getDialog();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public Intent getCurrentIntent() {
		return this.currentIntent;
	}

	public boolean isActivityDestroyed() {
		return this.isActivityDestroyed;
	}

	protected void loading() {
		if (!isActivityPaused) {
			LoadingDialog.createDefault(this).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActivityDestroyed = false;
		currentIntent = getIntent();
		ActivityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy(), so the flag already reads true during teardown.
		isActivityDestroyed = true;
		super.onDestroy();
		ActivityStack.remove(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.currentIntent = intent;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityPaused = true;
		// Pairs with the registration in onResume; the two calls must stay balanced.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(forceLogoutReceiver);
		cancelLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityPaused = false;
		// The screen in front shows the kick-out dialog when the platform ends the login.
		LocalBroadcastManager.getInstance(this).registerReceiver(forceLogoutReceiver,
				new IntentFilter(ForceLogoutBroadcastReceiver.ACTION_FORCE_LOGOUT));
	}

}
