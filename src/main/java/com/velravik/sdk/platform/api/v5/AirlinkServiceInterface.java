/*
 * Declares the v5 network setup calls for listing Wi-Fi devices and for reading Wi-Fi info by
 * serial. Both POST to /v5/airlink with the shared client_id placeholder and empty token.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备配网接口(v5)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface AirlinkServiceInterface {

    /**
     * Both methods use this exact path and query, so the request class alone selects the
     * operation.
     */
    @POST("/v5/airlink?client_id=%1s&token=")
    Observable<GetWifiDevicesResponse> getWifiDevices(@Body GetWifiDevicesRequest request);

    @POST("/v5/airlink?client_id=%1s&token=")
    Observable<GetSerialWifiInfoResponse> getSerialWifiInfo(@Body GetSerialWifiInfoRequest request);
}
