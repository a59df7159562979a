/*
 * Retrofit declarations for checking and updating IoT firmware. Both methods post to the same
 * path, so the request body alone tells the operations apart.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 单品固件升级服务接口
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface IoTRomUpgradeInterface {
    /**
     * 单品固件检测服务
     */
    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IoTRomCheckResponse> iotCheckRom(@Body IoTRomCheckRequest request);

    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IoTRomUpdateResponse> iotUpdateRom(@Body IoTRomUpdateRequest request);
}
