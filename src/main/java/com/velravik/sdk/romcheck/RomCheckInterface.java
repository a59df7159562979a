package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 固件版本检查服务接口
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface RomCheckInterface {
    /**
     * 固件版本检测服务
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<RomCheckResponse> checkRom(@Body RomCheckRequest romCheckRequest);
}
