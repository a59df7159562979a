/*
 * Sends a location update by building a Retrofit-backed client for the location endpoint and
 * wrapping the five arguments in one request object. The resulting call, together with the
 * request, goes to the platform observable wrapper, and the Observable from its get() is returned
 * as the result type.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import rx.Observable;

public class LocationService extends ModuleService {

    public Observable<SetLocationResultV5> setLocation(int action, int valueType, String value, double latidue, double longtitude) {
        LocationInterface service = new PlatformApiRetrofit<>(LocationInterface.class).getRxCallService();
        SetLocationRequestV5 request5 = new SetLocationRequestV5(action, valueType, value, latidue, longtitude);
        Observable<SetLocationResponseV5> call5 = service.setLocationV5(request5);
        return new PlatformObservableWrapper<SetLocationResponseV5, SetLocationResultV5>(call5, request5, true) {
        }.get();
    }
}
