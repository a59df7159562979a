/*
 * Declares the Retrofit call that looks up a country code on the v3 platform host. It returns an
 * RxJava 1 Observable, which sends the POST only when subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 国家码接口(v3)
 */
@Host("platform-api.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface GetCountryCodeInterface {

    /**
     * Uses the same host and /v3/location path as LocationServiceInterface.getLocation; only the
     * request and response classes differ.
     */
    @POST("/v3/location")
    Observable<CountryCodeResponse> getCountryCode(@Body CountryCodeRequest request);
}
