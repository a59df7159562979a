/*
 * Retrofit service for account operations. Every method posts its request object as the body to
 * the same /v3/user path, so only the body tells the operations apart. Each method returns an
 * RxJava Observable of a response type matching its request type. The Host and ApiVersion
 * annotations carry the server and API version for whatever code reads them.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.user.UserAuthRequest;
import com.velravik.sdk.platform.request.user.UserEditRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.user.UserInfoRequest;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;
import com.velravik.sdk.platform.request.user.UserRegRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;
import com.velravik.sdk.platform.request.user.UserRegV2Request;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;
import com.velravik.sdk.platform.response.user.UserAuthResponse;
import com.velravik.sdk.platform.response.user.UserEditResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.user.UserInfoResponse;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;
import com.velravik.sdk.platform.response.user.UserRegResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;
import com.velravik.sdk.platform.response.user.UserRegV2Response;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户账号服务接口(v3)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface AccountServiceInterface {

    /**
     * The forgot-password flow uses two calls, this check and forgetPassword, each with its own
     * request and response types.
     */
    @POST("/v3/user")
    Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest request);

    @POST("/v3/user")
    Observable<UserRegCheckResponse> checkRegister(@Body UserRegCheckRequest request);

    /**
     * The V2 check has its own request and response types but shares the path with checkRegister.
     */
    @POST("/v3/user")
    Observable<UserRegCheckV2Response> checkRegisterV2(@Body UserRegCheckV2Request request);

    @POST("/v3/user")
    Observable<VerifyUserNameResponse> checkVerificationCode(@Body VerifyUserNameRequest request);

    @POST("/v3/user")
    Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest request);

    @POST("/v3/user")
    Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest request);

    @POST("/v3/user")
    Observable<UserAuthResponse> login(@Body UserAuthRequest request);

    @POST("/v3/user")
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

    @POST("/v3/user")
    Observable<UserEditResponse> modifyPassword(@Body UserEditRequest request);

    /**
     * register and registerGetVerificationCode take different request types, UserRegRequest and
     * UserRegV2Request, on one path.
     */
    @POST("/v3/user")
    Observable<UserRegResponse> register(@Body UserRegRequest request);

    @POST("/v3/user")
    Observable<UserRegV2Response> registerGetVerificationCode(@Body UserRegV2Request request);

    /**
     * setAccountAlias, setAccountPortrait and setAccountSign each send a single-purpose request
     * type and get back the matching response type.
     */
    @POST("/v3/user")
    Observable<UserSetLikeNameResponse> setAccountAlias(@Body UserSetLikeNameRequest request);

    @POST("/v3/user")
    Observable<UserSetPhotoResponse> setAccountPortrait(@Body UserSetPhotoRequest request);

    @POST("/v3/user")
    Observable<UserSetSignResponse> setAccountSign(@Body UserSetSignRequest request);
}
