/*
 * Fetches cloud-service information for a list of devices from the server and hands the result to
 * a view. The request runs on a new background thread, and its result, error and completion are
 * all delivered on the Android main thread, so the view is only touched there. A platform API
 * error is shown as a failure with its description. Any other error ends the load the same way
 * normal completion does.
 */
package com.velravik.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.cloud.view.CloudStateView;
import com.velravik.video.device.constant.AchieveType;
import com.velravik.video.device.util.CloudHelper;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudStatePresenterImpl implements CloudStatePresenter {

	private CloudStateView mView;

	public CloudStatePresenterImpl(CloudStateView view) {
		mView = view;
	}

	@Override
	public void loadCloudState(List<Device> devices) {
		CloudHelper.getCloudInoByDevList(devices, AchieveType.SERVER_ONLY)
				.subscribeOn(Schedulers.newThread())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<DeviceCloudInfo>>(){
					@Override
					public void call(List<DeviceCloudInfo> cloudInforList) {
						if (mView != null) {
							mView.onShowCloudState(cloudInforList);
						}
					}
				},new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Only a PlatformApiError supplies a description to show. Every view call
						// is guarded, so a null view silently drops the outcome.
						if (throwable instanceof PlatformApiError) {
							if (mView != null) {
								mView.onLoadCloudStateFailed(((PlatformApiError) throwable).getErrorDescription());
							}
						} else {
							if (mView != null) {
								mView.onShowCloudStateComplete();
							}
						}
					}
				}, new Action0() {
					@Override
					public void call() {
						if (mView != null) {
							mView.onShowCloudStateComplete();
						}
					}
				});

	}
}
