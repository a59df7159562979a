/*
 * Wraps two airlink queries of the platform API, one listing devices on a given Wi-Fi network and
 * one fetching serial Wi-Fi info, as RxJava Observables. Each method builds an
 * AirlinkServiceInterface from a new PlatformApiRetrofit and packs its arguments into a request
 * object. It then calls the matching interface method and hands the response stream, along with
 * the same request, to a PlatformObservableWrapper whose get() yields the result Observable.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AirlinkServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;

import rx.Observable;

public class AirlinkService extends ModuleService {

    /**
     * Declared volatile so that a thread reading the field outside the lock sees the instance
     * fully built by the thread that created it inside the lock.
     */
    private volatile static AirlinkService mService;

    public static AirlinkService getService() {
        // The outer null check skips the lock once the instance exists; the inner one, under the
        // lock, stops two threads that both passed the outer check from each creating an instance.
        if (mService == null) {
            synchronized (AirlinkService.class) {
                if (mService == null) {
                    mService = new AirlinkService();
                }
            }
        }
        return mService;
    }

    public Observable<GetWifiDevicesResult> getDevicesInTargetWifi(int userId, String ssid, String encryptedPassword) {
        AirlinkServiceInterface service = new PlatformApiRetrofit<>(AirlinkServiceInterface.class).getRxCallService();
        GetWifiDevicesRequest request = new GetWifiDevicesRequest(userId, ssid, encryptedPassword);
        Observable<GetWifiDevicesResponse> responseObservable = service.getWifiDevices(request);
        // The empty braces make an anonymous subclass, so the response and result type arguments
        // stay recorded in its class signature.
        return new PlatformObservableWrapper<GetWifiDevicesResponse, GetWifiDevicesResult>(responseObservable, request, true) {
        }.get();
    }

    public Observable<GetSerialWifiInfoResult> getSerialWifiInfo(int userId, String deviceId, String ssid,
                                                                 String encryptedPassword, String ipAddr,
                                                                 int[] returnParams) {
        AirlinkServiceInterface service = new PlatformApiRetrofit<>(AirlinkServiceInterface.class).getRxCallService();
        GetSerialWifiInfoRequest request = new GetSerialWifiInfoRequest(userId, deviceId, ssid, encryptedPassword, ipAddr, returnParams);
        Observable<GetSerialWifiInfoResponse> responseObservable = service.getSerialWifiInfo(request);
        return new PlatformObservableWrapper<GetSerialWifiInfoResponse, GetSerialWifiInfoResult>(responseObservable, request, true) {
        }.get();
    }
}
