/*
 * Retrofit service for device sharing. All three calls post to /v3/share with request and response
 * types from the platform.share package, not from the request and response packages the other
 * interfaces use.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.share.DelDeviceSharerRequest;
import com.velravik.sdk.platform.share.DelDeviceSharerResponse;
import com.velravik.sdk.platform.share.ListDeviceSharerRequest;
import com.velravik.sdk.platform.share.ListDeviceSharerResponse;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备分享服务接口(v3)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface DeviceShareInterface {

    @POST("/v3/share")
    Observable<DelDeviceSharerResponse> delDeviceSharedUser(@Body DelDeviceSharerRequest request);

    @POST("/v3/share")
    Observable<ListDeviceSharerResponse> getDeviceSharedUser(@Body ListDeviceSharerRequest request);

    /**
     * One call covers both sharing and cancelling a share. Which one happens depends on the fields
     * of UserDeviceShareRequest, not on the path.
     */
    @POST("/v3/share")
    Observable<UserDeviceShareResponse> ownerShareOrCancelDevice(@Body UserDeviceShareRequest request);
}
