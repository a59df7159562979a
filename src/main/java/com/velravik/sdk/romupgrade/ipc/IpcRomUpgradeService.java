/*
 * Entry point for IPC camera firmware operations: checking versions, ordering a download, and
 * ordering an update. Each call builds a fresh Retrofit service, creates a typed request, and
 * wraps the Observable to emit a parsed result. Nothing is sent until the returned Observable is
 * subscribed. The usual order is check, then download, then update, following RomStatus, where
 * downloading comes before upgrading.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

/**
 * Summary: ipc固件升级服务
 */
public class IpcRomUpgradeService {
    private static IpcRomUpgradeService mInstance;

    private IpcRomUpgradeService() {
    }

    /**
     * Created lazily on the first call, without locking.
     */
    public static IpcRomUpgradeService getInstance() {
        if (mInstance == null) {
            mInstance = new IpcRomUpgradeService();
        }
        return mInstance;
    }

    /**
     * One request checks every id in the list.
     */
    public Observable<IpcRomCheckResult> getIpcRomCheck(int requestId, List<String> deviceIds) {
        final IpcRomUpgradeInterface apiService = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class).getRxCallService();
        final IpcRomCheckRequest request = new IpcRomCheckRequest(requestId, deviceIds);
        final Observable<IpcRomCheckResponse> observable = apiService.ipcCheckRom(request);
        return new PlatformObservableWrapper<IpcRomCheckResponse, IpcRomCheckResult>(observable, request, true) {

        }.get();
    }

    /**
     * Shorthand that passes false, so the download happens without an immediate upgrade.
     */
    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int requestId, String deviceId, String downloadUrl) {
        return orderIpcDownloadRom(requestId, deviceId, downloadUrl, false);
    }

    /**
     * The flag is passed into the request, letting a single download order also ask the device to
     * upgrade right away.
     */
    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int requestId, String deviceId, String downloadUrl, boolean needUpgradeIMMEDIATELY) {
        final IpcRomUpgradeInterface apiService = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class).getRxCallService();
        final IpcRomDownloadRequest request = new IpcRomDownloadRequest(requestId, deviceId, downloadUrl, needUpgradeIMMEDIATELY);
        final Observable<IpcRomDownloadResponse> observable = apiService.ipcDownloadRom(request);
        return new PlatformObservableWrapper<IpcRomDownloadResponse, IpcRomDownloadResult>(observable, request, true) {
        }.get();
    }

    /**
     * Shorthand that passes false for isTest.
     */
    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int requestId, String deviceId, int fileType) {
        return orderIpcUpdateRom(requestId, deviceId, fileType, false);
    }

    /**
     * fileType and isTest are passed unchanged to the request, which decides how they are encoded.
     */
    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int requestId, String deviceId, int fileType, boolean isTest) {
        final IpcRomUpgradeInterface apiService = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class).getRxCallService();
        final IpcRomUpdateRequest request = new IpcRomUpdateRequest(requestId, deviceId, fileType, isTest);
        final Observable<IpcRomUpdateResponse> observable = apiService.ipcUpdateRom(request);
        return new PlatformObservableWrapper<IpcRomUpdateResponse, IpcRomUpdateResult>(observable, request, true) {
        }.get();
    }
}
