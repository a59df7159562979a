/*
 * Declares the v3 call that fetches a geographic location, returned as an RxJava 1 Observable that
 * posts when subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.location.GetLocationRequest;
import com.velravik.sdk.platform.response.location.GetLocationResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 地理位置接口(v3)
 */
@Host("platform-api.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface LocationServiceInterface {

    /**
     * Shares its host and /v3/location path with GetCountryCodeInterface, so the request class is
     * what separates the two.
     */
    @POST("/v3/location")
    Observable<GetLocationResponse> getLocation(@Body GetLocationRequest request);
}
