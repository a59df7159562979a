/*
 * Declares the v4 calls that add a device to a home, remove it, or update it. All three POST to
 * /v4/homedevice on the same host, so only the request body type separates them. Each Observable
 * sends its request when subscribed and emits the parsed response.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.homedevice.AddHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.RemoveHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.SetHomeDeviceRequest;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭设备接口(v4)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface HomeDeviceServiceInterface {

    /**
     * The path and host are fixed, so anything that varies per call is carried in the request
     * body.
     */
    @POST("/v4/homedevice")
    Observable<AddHomeDeviceResponse> addHomeDeviceV4(@Body AddHomeDeviceRequest request);

    @POST("/v4/homedevice")
    Observable<RemoveHomeDeviceResponse> removeHomeDeviceV4(@Body RemoveHomeDeviceRequest request);

    @POST("/v4/homedevice")
    Observable<SetHomeDeviceResponse> setHomeDeviceV4(@Body SetHomeDeviceRequest request);
}
