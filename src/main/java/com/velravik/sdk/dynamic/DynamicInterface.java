/*
 * Declares a Retrofit service with two POST calls to the same /v5/msg path; each sends its request
 * object as the body and returns an RxJava Observable of the matching response, with host and API
 * version named by the interface annotations.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("msg-api.example")
public interface DynamicInterface {

    /**
     * 获取设备消息摘要
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetMergedDevMsgAbstractResponse> getMergedDevMsgAbstract(@Body GetMergedDevMsgAbstractRequest request);

    /**
     * 获取合并设备消息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetMergedDevMsgResponse> getMergedDevMsg(@Body GetMergedDevMsgRequest request);
}
