/*
 * Declares the v3 call that lists a user's devices, returned as an Observable that posts when
 * subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户设备服务接口(v3)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface PlatformDeviceInterface {

    /**
     * Posts to /v3/device, unlike SuspendServiceInterface, whose calls go to /v4/device on the
     * same host.
     */
    @POST("/v3/device")
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest request);
}
