/*
 * Declares the v3 call that checks a device's firmware version, returned as an RxJava 1
 * Observable.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.romupdate.CheckDeviceRomRequest;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 固件版本检查接口(v3)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface RomUpdateServiceV3Interface {

    /**
     * Uses the v3 rom path, while RomUpdateServiceV4Interface posts its update request to /v4/rom.
     */
    @POST("/v3/rom")
    Observable<CheckDeviceRomResponse> checkDeviceRomVersion(@Body CheckDeviceRomRequest request);
}
