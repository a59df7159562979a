/*
 * Exposes two device calls as RxJava Observables: reading online information for a list of
 * devices, and setting a suspend level on one device. Both build their proxy through
 * getRxCallService, wrap the service Observable and its request in an anonymous
 * PlatformObservableWrapper, and return its get().
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.SuspendServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.device.SetSuspendResult;

import java.util.List;

import rx.Observable;

public class SuspendService extends ModuleService {

	/**
	 * Builds a fresh Retrofit-backed proxy on every call, and both public methods go through here.
	 */
	private SuspendServiceInterface getRxCallService(){
		return new PlatformApiRetrofit<SuspendServiceInterface>(SuspendServiceInterface.class).getRxCallService();
	}

	private SuspendService(){
	}

	/**
	 * No instance is cached, so each call constructs a new SuspendService.
	 */
	public static SuspendService getInstance(){
		return new SuspendService();
	}

	private SuspendServiceInterface getService() {
		return new PlatformApiRetrofit<SuspendServiceInterface>(
				SuspendServiceInterface.class).getService();
	}

	public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(int userId,List<String> devices) {
		GetDeviceOnlineInoRequest request = new GetDeviceOnlineInoRequest(userId,devices);
		return new PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(
				getRxCallService().getDeviceOnlineInfo(request), request, true) {
		}.get();
	}

	public Observable<SetSuspendResult> setSuspend(int userId,String uuid,SuspendLevel suspendLevel) {
		// suspendLevel is handed to the request constructor unchanged, with no conversion in this
		// method.
		SetSuspendRequest request = new SetSuspendRequest(userId,uuid,suspendLevel);
		return new PlatformObservableWrapper<SetSuspendResponse, SetSuspendResult>(
				getRxCallService().setSuspend(request), request, true) {
		}.get();
	}
}
