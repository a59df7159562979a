/*
 * Retrofit service for family membership: invitations, join requests and their handling, member
 * aliases, leaving and removing members. It differs from the v3 interfaces in using the /v4/home
 * path together with ApiVersion CMS_V4. Every method posts its request object to that one path, so
 * the request type alone separates the seven operations.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.familyrelationship.DeleteMemberRequest;
import com.velravik.sdk.platform.request.familyrelationship.FamilyInviteRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleInvitationRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleJoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.JoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.QuitHomeRequest;
import com.velravik.sdk.platform.request.familyrelationship.SetMemberAliasRequest;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭成员关系接口(v4)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface FamilyRelationshipServiceInterface {

    @POST("/v4/home")
    Observable<DeleteMemberResponse> deleteMember(@Body DeleteMemberRequest request);

    @POST("/v4/home")
    Observable<FamilyInviteResponse> familyInvite(@Body FamilyInviteRequest request);

    /**
     * handleInvitation and handleJoinFamily answer the two directions of joining, invitations and
     * join requests, each with its own request type on the shared path.
     */
    @POST("/v4/home")
    Observable<HandleInvitationResponse> handleInvitation(@Body HandleInvitationRequest request);

    @POST("/v4/home")
    Observable<HandleJoinFamilyResponse> handleJoinFamily(@Body HandleJoinFamilyRequest request);

    @POST("/v4/home")
    Observable<JoinFamilyResponse> joinFamily(@Body JoinFamilyRequest request);

    /**
     * quitHome and deleteMember both take a member out of a home, but through separate request
     * types.
     */
    @POST("/v4/home")
    Observable<QuitHomeResponse> quitHome(@Body QuitHomeRequest request);

    @POST("/v4/home")
    Observable<SetMemberAliasResponse> setMemberAlias(@Body SetMemberAliasRequest request);
}
