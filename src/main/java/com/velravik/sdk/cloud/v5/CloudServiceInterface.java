/*
 * Retrofit service for the v5 cloud calls; each method posts its request object as the body and
 * returns an rx Observable of the typed answer.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 云服务(v5)接口：免费服务、自动续费、活动套餐、云录像存在时段、支付令牌
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface CloudServiceInterface {

    /**
     * All five methods share this path and query, so only the request object tells the calls
     * apart.
     */
    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetFreeServiceStateResponse> getFreeServiceState(@Body GetFreeServiceStateRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<AutoPaySupportResponse> checkSupportAutoPay(@Body AutoPaySupportRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetActivityServiceListResponse> getActivityServiceList(@Body GetActivityServiceListRequest request);

    /**
     * Reuses the platform GetRecordPeriodRequest and GetRecordPeriodResponse types instead of
     * v5-specific ones.
     */
    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetRecordPeriodResponse> getCloudRecordExistedState(@Body GetRecordPeriodRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<ClientTokenResponse> getClientToken(@Body ClientTokenRequest request);
}
