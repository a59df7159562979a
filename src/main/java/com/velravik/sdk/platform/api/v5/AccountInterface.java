/*
 * Declares the v5 login call, returned as an Observable that sends the POST when subscribed.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户账号服务接口(v5). 登录时尚无token, 故地址中带0.notoken.
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface AccountInterface {

    /**
     * Unlike the other v5 calls, whose token value is empty, this query string has a fixed token
     * value; client_id is still the %1s placeholder.
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<UserLoginResponse> login(@Body UserLoginRequest request);
}
