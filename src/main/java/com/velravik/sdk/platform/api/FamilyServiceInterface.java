/*
 * Retrofit service for family groups under /v3/family. It is separate from
 * FamilyRelationshipServiceInterface, which uses /v4/home and CMS_V4. All five methods post to one
 * path, so each operation is marked only by its request type.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.family.FamilyCreateRequest;
import com.velravik.sdk.platform.request.family.FamilyDeleteRequest;
import com.velravik.sdk.platform.request.family.FamilyListMemsRequest;
import com.velravik.sdk.platform.request.family.FamilyModifyRequest;
import com.velravik.sdk.platform.request.family.FamilySearchRequest;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭组接口(v3)
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface FamilyServiceInterface {

    @POST("/v3/family")
    Observable<FamilyCreateResponse> createFamily(@Body FamilyCreateRequest request);

    @POST("/v3/family")
    Observable<FamilyDeleteResponse> deleteFamily(@Body FamilyDeleteRequest request);

    /**
     * listFamilyMems and searchFamily both read data on the shared path; their request types
     * differ.
     */
    @POST("/v3/family")
    Observable<FamilyListMemsResponse> listFamilyMems(@Body FamilyListMemsRequest request);

    @POST("/v3/family")
    Observable<FamilyModifyResponse> modifyFamily(@Body FamilyModifyRequest request);

    @POST("/v3/family")
    Observable<FamilySearchResponse> searchFamily(@Body FamilySearchRequest request);
}
