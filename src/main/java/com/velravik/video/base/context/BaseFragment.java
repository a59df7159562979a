/*
 * Fragment version of the activity base: loading() shows the shared LoadingDialog only while
 * resumed, and onPause marks the fragment paused and dismisses any dialog.
 */
package com.velravik.video.base.context;

import android.support.v4.app.Fragment;

import com.velravik.video.tip.LoadingDialog;

/**
 * @desc 基类
 */
public class BaseFragment extends Fragment {

	private volatile boolean isActivityPaused = false;

	protected void cancelLoading() {
		LoadingDialog dialog = LoadingDialog.getDialog();
		if (dialog != null) {
			dialog.dismiss();
		}
	}


	protected void loading() {
		// Skipped while paused, so no dialog opens behind another screen.
		if (!isActivityPaused) {
			LoadingDialog.createDefault(getActivity()).show();
		}
	}


	public void onPause() {
		super.onPause();
		isActivityPaused = true;
		cancelLoading();
	}

	public void onResume() {
		super.onResume();
		isActivityPaused = false;
	}

}
