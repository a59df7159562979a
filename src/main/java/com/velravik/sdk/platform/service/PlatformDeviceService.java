/*
 * Fetches one page of the user's device list as an RxJava Observable, through a lazily created
 * single instance that builds a fresh Retrofit service per call.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PlatformDeviceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;

import rx.Observable;

/**
 * 用户设备列表(v3). 结果同时更新DeviceCache.
 */
public class PlatformDeviceService extends ModuleService {

    /**
     * volatile pairs with the double-checked locking in getInstance so other threads never see a
     * partly built instance.
     */
    private static volatile PlatformDeviceService mInstance;

    private PlatformDeviceService() {
    }

    public static PlatformDeviceService getInstance() {
        // The second check under the lock stops two threads from creating separate instances.
        if (mInstance == null) {
            synchronized (PlatformDeviceService.class) {
                if (mInstance == null) {
                    mInstance = new PlatformDeviceService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 分页获取用户的设备列表
     */
    public Observable<GetDeviceListResult> getDeviceList(int reqId, int page, int pageSize) {
        // The service proxy is built inside the method each time, and page and pageSize reach the
        // request unchecked.
        PlatformDeviceInterface service = new PlatformApiRetrofit<>(PlatformDeviceInterface.class).getRxCallService();
        UserDeviceListRequest request = new UserDeviceListRequest(reqId, page, pageSize);
        return new PlatformObservableWrapper<UserDeviceListResponse, GetDeviceListResult>(
                service.getDeviceList(request), request, true) {
        }.get();
    }
}
