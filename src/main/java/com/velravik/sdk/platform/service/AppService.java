/*
 * Provides a lazily created singleton that sends an app update check to the platform API.
 * checkUpdate builds a Retrofit-backed AppServiceInterface, packs its eight arguments into an
 * AppUpdateCheckRequest and passes the response Observable and the request to a
 * PlatformObservableWrapper. The wrapper's get() yields the typed result Observable. No cache is
 * touched and no callback is attached.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.AppServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;
import com.velravik.sdk.platform.result.app.AppUpdateCheckResult;

import rx.Observable;

/**
 * App service
 */
public class AppService  extends ModuleService {

    private static AppService sAppService;

    private AppService() {

    }

    public static AppService getService() {
        // The first null test avoids locking once the instance exists. The second test, under the
        // class lock, keeps two threads that both saw null from each creating an instance.
        if (sAppService == null) {
            synchronized (AppService.class){
                if (sAppService == null) {
                    sAppService = new AppService();
                }
            }
        }
        return sAppService;
    }

    /**
     * 获取软件更新
     */
    public Observable<AppUpdateCheckResult> checkUpdate(int appId,
                                                        String versionName,
                                                        int packageType,
                                                        String appName,
                                                        int buildType,
                                                        int appKey,
                                                        String hardwareCode,
                                                        String subVersionName) {
        // A new Retrofit proxy is created for each update check; none is kept between calls.
        AppServiceInterface appService = new PlatformApiRetrofit<>(AppServiceInterface.class).getRxCallService();
        // The arguments go to the constructor in the same order as this method's parameters, so
        // reordering either side changes which value lands in which request field.
        AppUpdateCheckRequest request = new AppUpdateCheckRequest(appId, versionName, packageType, appName, buildType,
                appKey, hardwareCode, subVersionName);
        Observable<AppUpdateCheckResponse> observable = appService.checkUpdate(request);
        // The empty braces make an anonymous subclass, which keeps the response and result type
        // arguments in its generic superclass signature at run time.
        return new PlatformObservableWrapper<AppUpdateCheckResponse, AppUpdateCheckResult>(observable, request, true){}.get();
    }
}
