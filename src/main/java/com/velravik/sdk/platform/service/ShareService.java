/*
 * Wraps the three device-sharing endpoints of DeviceShareInterface as RxJava Observables: deleting
 * a sharer, listing sharers, and sharing or cancelling shares in one batch. Each method builds a
 * fresh Retrofit proxy, packs its arguments into the request, and returns the get() of an
 * anonymous PlatformObservableWrapper built from the service Observable and that request.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceShareInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.share.DelDeviceSharerRequest;
import com.velravik.sdk.platform.share.DelDeviceSharerResponse;
import com.velravik.sdk.platform.share.DelDeviceSharerResult;
import com.velravik.sdk.platform.share.ListDeviceSharerRequest;
import com.velravik.sdk.platform.share.ListDeviceSharerResponse;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResponse;
import com.velravik.sdk.platform.share.UserDeviceShareResult;

import java.util.List;

import rx.Observable;

public class ShareService extends ModuleService {

	private static ShareService mInstance;

	private ShareService() {
	}

	/**
	 * Creates the instance on the first call that sees the field null and returns the stored one
	 * afterwards; no lock is taken.
	 */
	public static ShareService getInstance() {
		if (mInstance == null) {
			mInstance = new ShareService();
		}
		return mInstance;
	}

	/**
	 * 删除共享用户
	 *
	 * @param userId
	 * @param uuid
	 * @return
	 */
	public Observable<DelDeviceSharerResult> delDeviceShared(int userId, String uuid) {
		// The public name delDeviceShared maps to the service method delDeviceSharedUser, and the
		// request carries only userId and uuid.
		DeviceShareInterface service = new PlatformApiRetrofit<DeviceShareInterface>(DeviceShareInterface.class).getRxCallService();
		DelDeviceSharerRequest request = new DelDeviceSharerRequest(userId, uuid);
		return new PlatformObservableWrapper<DelDeviceSharerResponse, DelDeviceSharerResult>(
				service.delDeviceSharedUser(request), request, true) {
		}.get();
	}

	/**
	 * 获取共享用户列表
	 *
	 * @param userId 用户Id
	 * @return
	 */
	public Observable<ListDeviceSharerResult> getDeviceSharedUserList(int userId) {
		DeviceShareInterface service = new PlatformApiRetrofit<DeviceShareInterface>(DeviceShareInterface.class).getRxCallService();
		ListDeviceSharerRequest request = new ListDeviceSharerRequest(userId);
		return new PlatformObservableWrapper<ListDeviceSharerResponse, ListDeviceSharerResult>(
				service.getDeviceSharedUser(request), request, true) {
		}.get();
	}

	/**
	 * 用户分享设备给他人或取消某分享
	 *
	 * @param userId    用户Id
	 * @param shareList 分享内容list
	 * @return
	 */
	public Observable<UserDeviceShareResult> shareOrCancelDevices(
			int userId, List<UserDeviceShareRequest.Share> shareList) {
		DeviceShareInterface service = new PlatformApiRetrofit<DeviceShareInterface>(DeviceShareInterface.class).getRxCallService();
		// One request carries the whole shareList, so shares and cancellations for several devices
		// go out in a single call through ownerShareOrCancelDevice.
		UserDeviceShareRequest request = new UserDeviceShareRequest(userId, shareList);
		return new PlatformObservableWrapper<UserDeviceShareResponse, UserDeviceShareResult>(
				service.ownerShareOrCancelDevice(request), request, true) {
		}.get();
	}
}
