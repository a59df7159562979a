/*
 * Exposes six client-side platform queries as RxJava Observables: app update check, manual URL,
 * current region code, demo video address, position info and region code list. Every method
 * follows one path: get a ClientServiceInterface from a new PlatformApiRetrofit, build the request
 * from the arguments in the order its constructor takes them, and call the matching interface
 * method. It then passes the response Observable and that same request to an anonymous
 * PlatformObservableWrapper, whose get() gives the caller the result type. Nothing in this class
 * subscribes to the returned Observable. The only state kept is the one shared instance.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.ClientServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.constant.device.LocationBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.client.AppUpdateCheckRequest;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetDemoVideoAddressRequest;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;
import com.velravik.sdk.platform.result.v5.client.GetAppManualUrlResult;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetDemoVideoAddressResult;
import com.velravik.sdk.platform.result.v5.client.GetPosInfoResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

import java.util.List;

import rx.Observable;

public class ClientService extends ModuleService {

    /**
     * Declared volatile so that the instance assigned inside the synchronized block is seen fully
     * constructed by threads that read it without taking the lock.
     */
    private static volatile ClientService mService;

    public static ClientService getService() {
        // The outer check avoids locking on every call after creation; the inner check under the
        // lock keeps two threads that both saw null from each building an instance.
        if (mService == null) {
            synchronized (ClientService.class) {
                if (mService == null) {
                    mService = new ClientService();
                }
            }
        }
        return mService;
    }

    /**
     * All fourteen arguments go unchanged, in this order, to the AppUpdateCheckRequest
     * constructor. Several neighbours share a type (appId, osType, updateType, reserved as ints;
     * country, model, venderName, sdkVer, token as Strings), so swapping two at a call site still
     * compiles. Keep caller order in step with this signature. Note that userId is a String here,
     * unlike the int userId of getCurrentRegionCode and getPosInfo.
     */
    public Observable<AppUpdateCheckResult> appUpdateCheck(int appId, String appVer,
                                                           int osType, String channel,
                                                           int updateType, int[] params,
                                                           int reserved, String country,
                                                           long timeZone, String model,
                                                           String venderName,
                                                           String sdkVer, String token,
                                                           String userId) {
        // As in every method of this class, a fresh PlatformApiRetrofit is built on each call; the
        // request object created next is passed both to the interface call and to the wrapper.
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        AppUpdateCheckRequest request = new AppUpdateCheckRequest(appId, appVer, osType, channel,
                updateType, params, reserved, country, timeZone, model, venderName, sdkVer, token, userId);
        Observable<AppUpdateCheckResponse> responseObservable = service.appUpdateCheck(request);
        // The empty braces create an anonymous subclass, which keeps the response and result type
        // arguments recorded in its class signature at run time.
        return new PlatformObservableWrapper<AppUpdateCheckResponse, AppUpdateCheckResult>(
                responseObservable, request, true) {
        }.get();
    }

    public Observable<GetAppManualUrlResult> getAppManualUrl(int extensionType) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        GetAppManualUrlRequest request = new GetAppManualUrlRequest(extensionType);
        Observable<GetAppManualUrlResponse> responseObservable = service.getAppManualUrl(request);
        return new PlatformObservableWrapper<GetAppManualUrlResponse, GetAppManualUrlResult>(
                responseObservable, request, true) {
        }.get();
    }

    /**
     * No check is made on addressInfoList here; it goes into the request exactly as the caller
     * passes it.
     */
    public Observable<GetCurrentRegionCodeResult> getCurrentRegionCode(int userId,
                                                                       List<GetCurrentRegionCodeRequest.AddressInfo> addressInfoList) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        GetCurrentRegionCodeRequest request = new GetCurrentRegionCodeRequest(userId, addressInfoList);
        Observable<GetCurrentRegionCodeResponse> responseObservable = service.getCurrentRegionCode(request);
        return new PlatformObservableWrapper<GetCurrentRegionCodeResponse, GetCurrentRegionCodeResult>(
                responseObservable, request, true) {
        }.get();
    }

    public Observable<GetDemoVideoAddressResult> getDemoVideoAddress(int osType, int language) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        GetDemoVideoAddressRequest request = new GetDemoVideoAddressRequest(osType, language);
        Observable<GetDemoVideoAddressResponse> responseObservable = service.getDemoVideoAddress(request);
        return new PlatformObservableWrapper<GetDemoVideoAddressResponse, GetDemoVideoAddressResult>(
                responseObservable, request, true) {
        }.get();
    }

    /**
     * Both the typed AddressType constant and the LocationBaseInfo list pass straight into
     * GetPosInfoRequest without any checks here.
     */
    public Observable<GetPosInfoResult> getPosInfo(int userId, AddressType addressType,
                                                   List<LocationBaseInfo> locationBaseInfoList) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        GetPosInfoRequest request = new GetPosInfoRequest(userId, addressType, locationBaseInfoList);
        Observable<GetPosInfoResponse> responseObservable = service.getPosInfo(request);
        return new PlatformObservableWrapper<GetPosInfoResponse, GetPosInfoResult>(
                responseObservable, request, true) {
        }.get();
    }

    /**
     * Here language is a Language constant, whereas getDemoVideoAddress takes its language as a
     * plain int.
     */
    public Observable<GetRegionCodesResult> getRegionCodes(int version, Language language) {
        ClientServiceInterface service = new PlatformApiRetrofit<>(ClientServiceInterface.class).getRxCallService();
        GetRegionCodesRequest request = new GetRegionCodesRequest(version, language);
        Observable<GetRegionCodesResponse> responseObservable = service.getRegionCodes(request);
        return new PlatformObservableWrapper<GetRegionCodesResponse, GetRegionCodesResult>(
                responseObservable, request, true) {
        }.get();
    }
}
