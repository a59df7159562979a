/*
 * Entry point for IoT firmware checks and update orders. Each method builds a fresh Retrofit
 * service, creates a typed request, and wraps the resulting Observable to emit a parsed result
 * instead of the raw response. A check should normally come before an update order, because the
 * update needs the target versions.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

/**
 * Summary: 单品固件升级服务
 */
public class IoTRomUpgradeService {
    private static IoTRomUpgradeService mInstance;

    private IoTRomUpgradeService() {
    }

    /**
     * The instance is created lazily, on the first call, without locking.
     */
    public static IoTRomUpgradeService getInstance() {
        if (mInstance == null) {
            mInstance = new IoTRomUpgradeService();
        }
        return mInstance;
    }

    /**
     * 单品固件检测服务
     */
    public Observable<IoTRomCheckResult> getIoTRomCheck(int requestId, List<String> deviceIds) {
        // The check covers the whole device list in a single request.
        final IoTRomUpgradeInterface apiService = new PlatformApiRetrofit<>(IoTRomUpgradeInterface.class).getRxCallService();
        final IoTRomCheckRequest request = new IoTRomCheckRequest(requestId, deviceIds);
        final Observable<IoTRomCheckResponse> observable = apiService.iotCheckRom(request);
        return new PlatformObservableWrapper<IoTRomCheckResponse, IoTRomCheckResult>(observable, request, true) {
        }.get();
    }

    /**
     * The two booleans choose which parts to update. A null version is sent as an empty string by
     * the request.
     */
    public Observable<IoTRomUpdateResult> orderIoTUpdateRom(int requestId,
                                                     String device_id, boolean need_update_wifi_rom, String wifi_rom_version,
                                                     boolean need_update_device_rom, String device_rom_version) {
        final IoTRomUpgradeInterface apiService = new PlatformApiRetrofit<>(IoTRomUpgradeInterface.class).getRxCallService();
        final IoTRomUpdateRequest request = new IoTRomUpdateRequest(requestId,
                device_id, need_update_wifi_rom, wifi_rom_version, need_update_device_rom, device_rom_version);
        final Observable<IoTRomUpdateResponse> observable = apiService.iotUpdateRom(request);
        // Acceptance of each update is read from the result flags, not from whether the Observable
        // errors.
        return new PlatformObservableWrapper<IoTRomUpdateResponse, IoTRomUpdateResult>(observable, request, true) {
        }.get();
    }
}
