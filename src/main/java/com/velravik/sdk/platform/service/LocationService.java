/*
 * Wraps two platform lookups: country codes for a language, and resolution of a list of
 * LocationBaseInfo entries into locations of a given AddressType. Each method builds its own
 * Retrofit interface on the call, builds a request from its arguments and returns the Observable
 * from a PlatformObservableWrapper. The class is a lazily created singleton.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.GetCountryCodeInterface;
import com.velravik.sdk.platform.api.LocationServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.constant.device.LocationBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import com.velravik.sdk.platform.request.location.GetLocationRequest;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;
import com.velravik.sdk.platform.response.location.GetLocationResponse;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.location.GetLocationResult;

import java.util.List;

import rx.Observable;

/**
 * 地理位置服务
 */

public class LocationService extends ModuleService {

    /**
     * volatile makes a fully constructed instance visible to other threads once it is assigned,
     * which the unlocked first check in getService relies on.
     */
    private static volatile LocationService mLocationService = null;

    private LocationService() {
    }

    public static LocationService getService() {
        // The unlocked check avoids synchronising after creation. The locked check inside keeps
        // concurrent first callers from creating two instances.
        if (mLocationService == null) {
            synchronized (LocationService.class) {
                if (mLocationService == null) {
                    mLocationService = new LocationService();
                }
            }
        }
        return mLocationService;
    }


    public Observable<CountryCodeResult> getCountryCodes(int userId, Language language) {
        // Country codes come from their own GetCountryCodeInterface, not from
        // LocationServiceInterface, and a fresh proxy is built on each call.
        GetCountryCodeInterface getCountryCodeInterface = new PlatformApiRetrofit<>(GetCountryCodeInterface.class)
                .getRxCallService();
        CountryCodeRequest request = new CountryCodeRequest(userId, language);
        return new PlatformObservableWrapper<CountryCodeResponse, CountryCodeResult>(
                getCountryCodeInterface.getCountryCode(request), request, true) {
        }.get();
    }

    public Observable<GetLocationResult> getLocation(int userId, AddressType addressType,
                                              List<LocationBaseInfo> locationInfoArr) {
        LocationServiceInterface getLocationInterface = new PlatformApiRetrofit<>(LocationServiceInterface.class)
                .getRxCallService();
        // locationInfoArr is passed to the request as given; no null or empty check happens here.
        GetLocationRequest request = new GetLocationRequest(userId, addressType, locationInfoArr);
        return new PlatformObservableWrapper<GetLocationResponse, GetLocationResult>(
                getLocationInterface.getLocation(request), request, true) {
        }.get();
    }

}
