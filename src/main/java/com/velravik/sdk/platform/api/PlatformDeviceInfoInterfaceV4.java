/*
 * Declares the v4 device info calls for base info, detail info and features. All three POST to
 * /v4/deviceinfo on the same host as the v3 variants. Their request and response classes come from
 * the v4 packages, so they are not interchangeable with PlatformDeviceInfoInterfaceV3.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备信息服务接口(v4)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface PlatformDeviceInfoInterfaceV4 {

    /**
     * Base, detail and feature lookups share one path here; the request body type selects the
     * operation.
     */
    @POST("/v4/deviceinfo")
    Observable<DeviceBaseInfoResponseV4> getDeviceBaseInfo(@Body DeviceBaseInfoRequestV4 request);

    @POST("/v4/deviceinfo")
    Observable<DeviceDetailInfoResponseV4> getDeviceDetailInfo(@Body DeviceDetailInfoRequestV4 request);

    @POST("/v4/deviceinfo")
    Observable<DeviceFeatureResponseV4> getDeviceFeature(@Body DeviceFeatureRequestV4 request);
}
