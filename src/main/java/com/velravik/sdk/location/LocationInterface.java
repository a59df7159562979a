/*
 * Declares a single Retrofit POST endpoint that sends a location request as the body and emits the
 * response through an RxJava Observable.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("platform-api.example")
public interface LocationInterface {

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetLocationResponseV5> setLocationV5(@Body SetLocationRequestV5 request);
}
