/*
 * Adds, removes and sets devices within an area of a home through Observables, with one Retrofit
 * call per method. Each method packs userId, homeId, areaId and deviceId into its request in that
 * order, sends it through a fresh HomeDeviceServiceInterface proxy and returns the wrapper's
 * get(). getService hands out a single shared instance, and the private constructor stops other
 * code from making more.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.HomeDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.homedevice.AddHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.RemoveHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.SetHomeDeviceRequest;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;
import com.velravik.sdk.platform.result.homedevice.AddHomeDeviceResult;
import com.velravik.sdk.platform.result.homedevice.RemoveHomeDeviceResult;
import com.velravik.sdk.platform.result.homedevice.SetHomeDeviceResult;

import rx.Observable;

/**
 * 家庭设备模块service
 */
public class HomeDeviceService extends ModuleService {
    private static final String TAG = "AccountService";

    /**
     * volatile makes the fully constructed instance visible to other threads once it is assigned,
     * which the unlocked read in getService relies on.
     */
    private static volatile HomeDeviceService mHomeDeviceService;

    /**
     * The first null check skips locking on later calls; the second, under the class lock, ensures
     * only one thread creates the instance.
     */
    public static HomeDeviceService getService() {
        if (mHomeDeviceService == null) {
            synchronized (HomeDeviceService.class) {
                if (mHomeDeviceService == null) {
                    mHomeDeviceService = new HomeDeviceService();
                }
            }
        }
        return mHomeDeviceService;
    }

    private HomeDeviceService() {
    }


    /**
     * All three methods share this signature, and homeId, areaId and deviceId are all Strings, so
     * mixing them up compiles without complaint; keep the order the request constructors expect.
     */
    public Observable<AddHomeDeviceResult> addHomeDeviceV4(int userId, String homeId, String areaId, String deviceId) {
        HomeDeviceServiceInterface service = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        AddHomeDeviceRequest addHomeDeviceRequest = new AddHomeDeviceRequest(userId, homeId, areaId, deviceId);
        return new PlatformObservableWrapper<AddHomeDeviceResponse, AddHomeDeviceResult>(service.addHomeDeviceV4(addHomeDeviceRequest), addHomeDeviceRequest, true) {
        }.get();
    }


    public Observable<RemoveHomeDeviceResult> removeHomeDeviceV4(int userId, String homeId, String areaId, String deviceId) {
        HomeDeviceServiceInterface service = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        RemoveHomeDeviceRequest removeHomeDeviceRequest = new RemoveHomeDeviceRequest(userId, homeId, areaId, deviceId);
        return new PlatformObservableWrapper<RemoveHomeDeviceResponse, RemoveHomeDeviceResult>(service.removeHomeDeviceV4(removeHomeDeviceRequest), removeHomeDeviceRequest, true) {
        }.get();
    }


    public Observable<SetHomeDeviceResult> setHomeDeviceV4(int userId, String homeId, String areaId, String deviceId) {
        HomeDeviceServiceInterface service = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        SetHomeDeviceRequest setHomeDeviceRequest = new SetHomeDeviceRequest(userId, homeId, areaId, deviceId);
        return new PlatformObservableWrapper<SetHomeDeviceResponse, SetHomeDeviceResult>(service.setHomeDeviceV4(setHomeDeviceRequest), setHomeDeviceRequest, true) {
        }.get();
    }

}
