/*
 * Declares the v3 calls that fetch a device's detail information and its feature data. Both POST
 * to /v3/deviceinfo, and each returns an Observable that issues the request when subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceDetailInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceFeatureRequestV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备信息服务接口(v3)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface PlatformDeviceInfoInterfaceV3 {

    /**
     * Detail and feature lookups share this path; only the request and response classes differ.
     */
    @POST("/v3/deviceinfo")
    Observable<DeviceDetailInfoResponseV3> getDeviceDetailInfo(@Body DeviceDetailInfoRequestV3 request);

    @POST("/v3/deviceinfo")
    Observable<DeviceFeatureResponseV3> getDeviceFeature(@Body DeviceFeatureRequestV3 request);
}
