/*
 * Declares the Retrofit calls for face-user records: add, list, update, delete, fetch one user's
 * info, and read or change a status. Every method posts its request object as the body to the same
 * /v5/face path, so the body type is all that tells the operations apart on the wire. Each call
 * returns an RxJava 1 Observable that emits the typed response, and under Retrofit's RxJava
 * adapter nothing is sent until it is subscribed. The client_id value is a printf-style %1s slot,
 * not a Retrofit path parameter, so Retrofit itself does not substitute it.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.message.AddFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.FaceUserInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceUserRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceUserRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;
import com.velravik.sdk.platform.response.v5.message.GetHQfrsAddUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserRsStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 人脸用户接口(v5)
 */
@Host("platform-api.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface FaceDetectInterface {

    @POST("/v5/face?client_id=%1s&token=")
    Observable<GetHQfrsAddUserResponse> HQfrsAddFaceUserV5(@Body AddFaceUserRequestV5 request);

    @POST("/v5/face?client_id=%1s&token=")
    Observable<FaceUserListResponse> getHQfrsListV5(@Body GetFaceListRequestV5 request);

    @POST("/v5/face?client_id=%1s&token=")
    Observable<UpdateFaceUserResponse> HQfrsUpdateFaceUserV5(@Body UpdateFaceUserRequestV5 request);

    /**
     * Unlike its siblings this name carries no V5 suffix, yet it posts to the same v5 path.
     */
    @POST("/v5/face?client_id=%1s&token=")
    Observable<DeleteFaceUserResponse> HQfrsDelFaceUser(@Body DeleteFaceUserRequestV5 request);

    @POST("/v5/face?client_id=%1s&token=")
    Observable<FaceUserInfoResponse> HQfrsFaceUserInfo(@Body FaceUserInfoRequestV5 request);

    /**
     * Reads the status that HQfrsUpdateFaceRStatus changes.
     */
    @POST("/v5/face?client_id=%1s&token=")
    Observable<FaceRStatusResponse> HQfrsGetFaceRStatus(@Body GetFaceUserRequestStatusV5 request);

    @POST("/v5/face?client_id=%1s&token=")
    Observable<UpdateFaceUserRsStatusResponse> HQfrsUpdateFaceRStatus(@Body UpdateFaceRequestStatusV5 request);
}
