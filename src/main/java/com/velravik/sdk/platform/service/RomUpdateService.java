/*
 * Sends device firmware checks and update requests to the platform as RxJava Observables through a
 * lazily created shared instance. The version check goes through RomUpdateServiceV3Interface with
 * a list of device ids, while the update goes through RomUpdateServiceV4Interface for one device.
 * Each call builds its proxy and request, then passes both to an anonymous
 * PlatformObservableWrapper and returns its get().
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.RomUpdateServiceV3Interface;
import com.velravik.sdk.platform.api.RomUpdateServiceV4Interface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.romupdate.CheckDeviceRomRequest;
import com.velravik.sdk.platform.request.romupdate.RomUpdateRequestV4;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;
import com.velravik.sdk.platform.result.romupdate.CheckDeviceRomVersionResult;
import com.velravik.sdk.platform.result.romupdate.RomUpdateResultV4;

import java.util.List;

import rx.Observable;

/**
 * update
 */
public class RomUpdateService extends ModuleService {
	private static RomUpdateService mRomUpdateService;
	private RomUpdateService(){}


	/**
	 * Tests the field, then tests it again under the class lock before creating, so two threads
	 * that both see null do not both construct an instance.
	 */
	public static RomUpdateService getService(){
		if (mRomUpdateService == null) {
			synchronized (RomUpdateService.class) {
				if (mRomUpdateService == null) {
					mRomUpdateService = new RomUpdateService();
				}
			}
		}
		return mRomUpdateService;
	}

    public Observable<CheckDeviceRomVersionResult> checkDeviceRomVersion(int userId, List<String> deviceIds, int romType, int platformType) {
        RomUpdateServiceV3Interface service = new PlatformApiRetrofit<RomUpdateServiceV3Interface>(RomUpdateServiceV3Interface.class).getRxCallService();
        // deviceIds lets one check cover several devices; romType and platformType are passed to
        // the request unchanged.
        CheckDeviceRomRequest request = new CheckDeviceRomRequest(userId, deviceIds, romType, platformType);
        return new PlatformObservableWrapper<CheckDeviceRomResponse, CheckDeviceRomVersionResult>(service.checkDeviceRomVersion(request), request, true) {
        }.get();
    }

	/**
	 * Every argument is passed straight into RomUpdateRequestV4: whether to update the Wi-Fi
	 * firmware and to which version, then the same for the device firmware.
	 */
	public Observable<RomUpdateResultV4> romUpdateV4(int userId, String deviceId, boolean updateWifi, String wifiRomVersion, boolean updateRom, String romVersion) {
		RomUpdateServiceV4Interface service = new PlatformApiRetrofit<RomUpdateServiceV4Interface>(RomUpdateServiceV4Interface.class).getRxCallService();
		RomUpdateRequestV4 request = new RomUpdateRequestV4(userId, deviceId, updateWifi, wifiRomVersion, updateRom, romVersion);
		return new PlatformObservableWrapper<RomUpdateResponseV4, RomUpdateResultV4>(service.romUpdateV4(request), request, true) {
		}.get();
	}

}
