/*
 * Declares the v4 calls that read a device's online information and set its suspend state. Both
 * POST to /v4/device, so the request class determines which operation is sent.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备在线信息与挂起服务接口(v4)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface SuspendServiceInterface {

    /**
     * Both methods use this path; the request class is the only thing that tells the online-info
     * query apart from the suspend setting.
     */
    @POST("/v4/device")
    Observable<GetDeviceOnlineInfoResponse> getDeviceOnlineInfo(@Body GetDeviceOnlineInoRequest request);

    @POST("/v4/device")
    Observable<SetSuspendResponse> setSuspend(@Body SetSuspendRequest request);
}
