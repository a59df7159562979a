/*
 * Builds the cloud-service platform requests and returns each one as an Observable of its parsed
 * result. Every method follows the same steps: create a Retrofit-backed CloudServiceInterface,
 * build the request object from the arguments, and wrap the raw call in a
 * PlatformObservableWrapper. The wrapper maps the response type to the result type. The shared
 * instance is created lazily by getInstance.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;

import rx.Observable;

/**
 * 云服务
 */

public class CloudService extends ModuleService {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static CloudService mInstance;

    public static CloudService getInstance() {
        if (mInstance == null) {
            mInstance = new CloudService();
        }
        return mInstance;
    }

    /**
     * 获取免费服务状态
     *
     * @return GetFreeServiceStateResult 获取结果
     */
    public Observable<GetFreeServiceStateResult> getFreeServiceState(final int appId) {
        CloudServiceInterface service = (CloudServiceInterface) new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();
        GetFreeServiceStateRequest request = new GetFreeServiceStateRequest(appId);
        // The empty braces create an anonymous subclass, which keeps the response and result type
        // arguments in its generic superclass. The final true flag is passed on unchanged, and
        // get() yields the Observable.
        return new PlatformObservableWrapper<GetFreeServiceStateResponse, GetFreeServiceStateResult>(service
                .getFreeServiceState(request),request,true) {
        }.get();
    }

    /**
     * Asks whether the app's account supports auto-pay. AutoPayHelper subscribes to this and
     * applies its own schedulers.
     */
    public Observable<AutoPaySupportResult> checkSupportAutoPay(final int appId){
        CloudServiceInterface service = (CloudServiceInterface) new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();
        AutoPaySupportRequest request = new AutoPaySupportRequest(appId);
        return new PlatformObservableWrapper<AutoPaySupportResponse, AutoPaySupportResult>(service
                .checkSupportAutoPay(request),request,true){
        }.get();
    }

    /**
     * 获取套餐服务
     */
    public Observable<GetActivityServiceListResult> getActivityServiceList(final int appId, final String packetType,
                                                                   final String androidID) {
        CloudServiceInterface service = (CloudServiceInterface) new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();
        GetActivityServiceListRequest request = new GetActivityServiceListRequest(appId, packetType, androidID);
        return new PlatformObservableWrapper<GetActivityServiceListResponse, GetActivityServiceListResult>(service
                .getActivityServiceList(request),request,true) {
        }.get();
    }

    /**
     * 查询是否有云录存在
     */
    public Observable<GetRecordPeriodResult> getCloudRecordExistedState(final int requestType, final String deviceId,
                                                               final int channel, final long startTime, final int timeLength){

        // Builds a record-period request from the request type, device, channel, start time and
        // time length, and maps its response to GetRecordPeriodResult.
        CloudServiceInterface service = (CloudServiceInterface) new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService();
        GetRecordPeriodRequest request = new GetRecordPeriodRequest(requestType,deviceId, channel, startTime, timeLength);
        return new PlatformObservableWrapper<GetRecordPeriodResponse, GetRecordPeriodResult>(service
                .getCloudRecordExistedState(request),request,true){
        }.get();
    }
}
