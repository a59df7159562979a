/*
 * Sends one request that checks firmware versions for several devices. Each call builds a fresh
 * Retrofit service and a request carrying the id, device list and support flag. The returned
 * Observable is wrapped so it emits a RomCheckResult instead of the raw response.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

/**
 * 固件版本检测服务
 */
public class RomUpgradeCheckService {

    private static RomUpgradeCheckService mInstance;

    private RomUpgradeCheckService() {
    }

    public static RomUpgradeCheckService getInstance() {
        if (mInstance == null) {
            mInstance = new RomUpgradeCheckService();
        }
        return mInstance;
    }

    /**
     * Nothing is sent here; the call runs when the returned Observable is subscribed. The empty
     * braces create an anonymous subclass of the wrapper.
     */
    public Observable<RomCheckResult> getRomCheck(int requestId, List<String> deviceIds, final boolean hasRomSupport) {
        final RomCheckInterface retrofit2 = new PlatformApiRetrofit<>(RomCheckInterface.class).getRxCallService();
        final RomCheckRequest request = new RomCheckRequest(requestId, deviceIds, hasRomSupport);
        final Observable<RomCheckResponse> observable = retrofit2.checkRom(request);
        return new PlatformObservableWrapper<RomCheckResponse, RomCheckResult>(observable, request, true) {
        }.get();
    }
}
