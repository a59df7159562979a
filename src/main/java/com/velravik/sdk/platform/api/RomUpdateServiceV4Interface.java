/*
 * Declares the v4 firmware update call, returned as an Observable that issues the POST on
 * subscription.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.romupdate.RomUpdateRequestV4;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 固件升级接口(v4)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface RomUpdateServiceV4Interface {

    @POST("/v4/rom")
    Observable<RomUpdateResponseV4> romUpdateV4(@Body RomUpdateRequestV4 request);
}
