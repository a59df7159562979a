/*
 * Retrofit service with a single update check call that posts an AppUpdateCheckRequest to /v3/app.
 * Its Host value differs from the account and cloud interfaces, while its ApiVersion is the same
 * CMS_V3.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 软件更新接口(v3)
 */
@Host("platform-api.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface AppServiceInterface {

    @POST("/v3/app")
    Observable<AppUpdateCheckResponse> checkUpdate(@Body AppUpdateCheckRequest request);
}
