/*
 * Exposes create, list, set and remove calls for the areas of a home as Observables. Each method
 * turns its arguments into a request and sends it through a new HomeAreaServiceInterface proxy
 * built with getRxCallService(). It returns the get() of an anonymous PlatformObservableWrapper
 * subclass. The only shared state is the instance that getService creates lazily.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.HomeAreaServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.home.CreateHomeAreaRequest;
import com.velravik.sdk.platform.request.home.ListHomeAreaRequest;
import com.velravik.sdk.platform.request.home.RemoveHomeAreaRequest;
import com.velravik.sdk.platform.request.home.SetHomeAreaRequest;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;
import com.velravik.sdk.platform.result.homearea.CreateHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.ListHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.RemoveHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.SetHomeAreaResult;

import rx.Observable;

/**
 * 家庭区域模块service
 */
public class HomeAreaService extends ModuleService {
    private static final String TAG = "HomeTestService";

    /**
     * Double-checked lazy creation: the unlocked null test avoids the class lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one. The class declares no constructor, so its default public one still lets
     * callers make further instances with new.
     */
    public static HomeAreaService getService() {
        if (familyAreaService == null) {
            synchronized (HomeAreaService.class) {
                if (familyAreaService == null) {
                    familyAreaService = new HomeAreaService();
                }
            }
        }
        return familyAreaService;
    }

    /**
     * Starts null and is assigned by getService, which sets it at most once.
     */
    private static HomeAreaService familyAreaService;

    /**
     * homeId is a String here, and userId, homeId and areaName go into the request in parameter
     * order.
     */
    public Observable<CreateHomeAreaResult> createHomeAreaV4(int userId, String homeId, String areaName) {
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        CreateHomeAreaRequest createHomeAreaRequest = new CreateHomeAreaRequest(userId, homeId, areaName);
        return new PlatformObservableWrapper<CreateHomeAreaResponse, CreateHomeAreaResult>(service.createHomeAreaV4(createHomeAreaRequest), createHomeAreaRequest, true) {
        }.get();
    }

    public Observable<ListHomeAreaResult> listHomeAreaV4(int userId, String homeId) {
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        ListHomeAreaRequest listHomeAreaRequest = new ListHomeAreaRequest(userId, homeId);
        return new PlatformObservableWrapper<ListHomeAreaResponse, ListHomeAreaResult>(service.listHomeAreaV4(listHomeAreaRequest), listHomeAreaRequest, true) {
        }.get();
    }

    public Observable<RemoveHomeAreaResult> removeHomeAreaV4(int userId, String homeId, String areaId) {
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        // areaId names the area to remove within homeId; all three arguments keep their parameter
        // order in the request.
        RemoveHomeAreaRequest removeHomeAreaRequest = new RemoveHomeAreaRequest(userId, homeId, areaId);
        return new PlatformObservableWrapper<RemoveHomeAreaResponse, RemoveHomeAreaResult>(service.removeHomeAreaV4(removeHomeAreaRequest), removeHomeAreaRequest, true) {
        }.get();
    }

    public Observable<SetHomeAreaResult> setHomeAreaV4(int userId, String homeId, String areaId, String areaName) {
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        // Takes the same ids as removal plus areaName, passed to SetHomeAreaRequest in that order.
        SetHomeAreaRequest setHomeAreaRequest = new SetHomeAreaRequest(userId, homeId, areaId, areaName);
        return new PlatformObservableWrapper<SetHomeAreaResponse, SetHomeAreaResult>(service.setHomeAreaV4(setHomeAreaRequest), setHomeAreaRequest, true) {
        }.get();
    }

}
