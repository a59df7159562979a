package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * ipc固件升级服务接口
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface IpcRomUpgradeInterface {
    /**
     * ipc固件检测服务
     */
    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IpcRomCheckResponse> ipcCheckRom(@Body IpcRomCheckRequest request);

    /**
     * Check, download and update share one path and are told apart by the command in the request
     * body.
     */
    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IpcRomDownloadResponse> ipcDownloadRom(@Body IpcRomDownloadRequest request);

    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IpcRomUpdateResponse> ipcUpdateRom(@Body IpcRomUpdateRequest request);
}
