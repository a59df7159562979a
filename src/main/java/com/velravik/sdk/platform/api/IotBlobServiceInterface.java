/*
 * Declares the v5 calls that read and write a device's custom data and that fetch or upload a
 * device panorama. All four POST to the same /v5/blob path with an identical query string. The
 * request class sent as the body is the only thing that distinguishes one operation from another.
 * Results come back through RxJava 1 Observables, which issue the POST on subscription.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备自定义数据与全景图的存取接口
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface IotBlobServiceInterface {

    /**
     * The query string carries client_id as the literal placeholder %1s and leaves token empty;
     * all four methods here use this same string.
     */
    @POST("/v5/blob?client_id=%1s&token=")
    Observable<GetDeviceCustomDataResponse> getDeviceCustomData(@Body GetDeviceCustomDataRequest request);

    @POST("/v5/blob?client_id=%1s&token=")
    Observable<SetDeviceCustomDataResponse> setDeviceCustomData(@Body SetDeviceCustomDataRequest request);

    @POST("/v5/blob?client_id=%1s&token=")
    Observable<GetDevicePanoramaResponse> getDevicePanorama(@Body GetDevicePanoramaRequest request);

    /**
     * The upload uses the same POST path as the reads, so an upload and a fetch differ only in
     * their request class.
     */
    @POST("/v5/blob?client_id=%1s&token=")
    Observable<UploadDevicePanoramaResponse> uploadDevicePanorama(@Body UploadDevicePanoramaRequest request);
}
