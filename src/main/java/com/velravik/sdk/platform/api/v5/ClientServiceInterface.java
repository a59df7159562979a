/*
 * Declares the v5 client information calls. They cover app update checks, the manual URL, the
 * current region code, the demo video address, position info and the list of region codes. Unlike
 * most v5 calls, these go to the platform host rather than the video host. All six POST to the
 * same /v5/client path and query string, so the body type is what separates them. Each returns an
 * RxJava 1 Observable that sends the request when subscribed.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.client.AppUpdateCheckRequest;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetDemoVideoAddressRequest;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 客户端信息接口(v5)
 */
@Host("platform-api.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface ClientServiceInterface {

    /**
     * The query carries client_id as the %1s placeholder and an empty token, the same string every
     * method here uses.
     */
    @POST("/v5/client?client_id=%1s&token=")
    Observable<AppUpdateCheckResponse> appUpdateCheck(@Body AppUpdateCheckRequest request);

    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetAppManualUrlResponse> getAppManualUrl(@Body GetAppManualUrlRequest request);

    /**
     * The current region code and the full list of region codes come from the same path through
     * different request and response classes.
     */
    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetCurrentRegionCodeResponse> getCurrentRegionCode(@Body GetCurrentRegionCodeRequest request);

    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetDemoVideoAddressResponse> getDemoVideoAddress(@Body GetDemoVideoAddressRequest request);

    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetPosInfoResponse> getPosInfo(@Body GetPosInfoRequest request);

    /**
     * Adding another client call here means reusing this path and query string and giving it its
     * own request and response classes.
     */
    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetRegionCodesResponse> getRegionCodes(@Body GetRegionCodesRequest request);
}
