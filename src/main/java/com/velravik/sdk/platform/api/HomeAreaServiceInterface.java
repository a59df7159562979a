/*
 * Declares the v4 calls that create, list, remove and set home areas. All four POST to the same
 * /v4/homearea path, so the path never tells them apart. What differs is the request class sent as
 * the body and the response class the reply is read into. Each call returns an RxJava 1
 * Observable, and nothing goes over the network until that Observable is subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.home.CreateHomeAreaRequest;
import com.velravik.sdk.platform.request.home.ListHomeAreaRequest;
import com.velravik.sdk.platform.request.home.RemoveHomeAreaRequest;
import com.velravik.sdk.platform.request.home.SetHomeAreaRequest;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭区域接口(v4)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface HomeAreaServiceInterface {

    /**
     * The other three methods below use this exact path too; if the path changes, change all four
     * together.
     */
    @POST("/v4/homearea")
    Observable<CreateHomeAreaResponse> createHomeAreaV4(@Body CreateHomeAreaRequest request);

    @POST("/v4/homearea")
    Observable<ListHomeAreaResponse> listHomeAreaV4(@Body ListHomeAreaRequest request);

    @POST("/v4/homearea")
    Observable<RemoveHomeAreaResponse> removeHomeAreaV4(@Body RemoveHomeAreaRequest request);

    @POST("/v4/homearea")
    Observable<SetHomeAreaResponse> setHomeAreaV4(@Body SetHomeAreaRequest request);
}
