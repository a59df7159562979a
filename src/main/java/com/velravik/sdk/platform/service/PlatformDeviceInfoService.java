/*
 * Gives RxJava access to device information calls in two API versions, v3 and v4, through a lazily
 * created single instance. Each method builds a request and obtains a new Retrofit service for the
 * matching version. It then wraps the raw response Observable in a PlatformObservableWrapper,
 * whose get() returns the typed result. Detail calls take one device id, while feature and base
 * info calls take a list.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PlatformDeviceInfoInterfaceV3;
import com.velravik.sdk.platform.api.PlatformDeviceInfoInterfaceV4;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceDetailInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceFeatureRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceDetailInfoResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceFeatureResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceDetailInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceFeatureResultV4;

import java.util.List;

import rx.Observable;

/**
 * 设备信息(v3/v4): 详细信息、支持的功能、基本信息.
 */
public class PlatformDeviceInfoService extends ModuleService {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads only a fully
     * constructed instance.
     */
    private static volatile PlatformDeviceInfoService mInstance;

    private PlatformDeviceInfoService() {
    }

    public static PlatformDeviceInfoService getInstance() {
        // The unlocked check avoids synchronizing once the instance exists; the second check
        // inside the lock keeps two racing threads from both constructing one.
        if (mInstance == null) {
            synchronized (PlatformDeviceInfoService.class) {
                if (mInstance == null) {
                    mInstance = new PlatformDeviceInfoService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a new v3 service proxy on each call; nothing is cached between requests.
     */
    private PlatformDeviceInfoInterfaceV3 getServiceV3() {
        return new PlatformApiRetrofit<>(PlatformDeviceInfoInterfaceV3.class).getRxCallService();
    }

    /**
     * Same as getServiceV3 but for the v4 interface; a method must pair the v4 request, response
     * and result classes with this service.
     */
    private PlatformDeviceInfoInterfaceV4 getServiceV4() {
        return new PlatformApiRetrofit<>(PlatformDeviceInfoInterfaceV4.class).getRxCallService();
    }

    /**
     * Takes one device id; the v3 and v4 detail calls differ only in their request, response and
     * result classes and in which service sends them.
     */
    public Observable<DeviceDetailInfoResultV3> getDeviceDetailInfoV3(int reqId, String deviceId) {
        DeviceDetailInfoRequestV3 request = new DeviceDetailInfoRequestV3(reqId, deviceId);
        return new PlatformObservableWrapper<DeviceDetailInfoResponseV3, DeviceDetailInfoResultV3>(
                getServiceV3().getDeviceDetailInfo(request), request, true) {
        }.get();
    }

    /**
     * Asks for the features of several devices in one request; the list is passed as given.
     */
    public Observable<DeviceFeatureResultV3> getDeviceFeatureV3(int reqId, List<String> deviceIds) {
        DeviceFeatureRequestV3 request = new DeviceFeatureRequestV3(reqId, deviceIds);
        return new PlatformObservableWrapper<DeviceFeatureResponseV3, DeviceFeatureResultV3>(
                getServiceV3().getDeviceFeature(request), request, true) {
        }.get();
    }

    /**
     * 结果同时把图片地址和MAC写入缓存中的设备
     */
    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfoV4(int reqId, List<String> deviceIds) {
        // The request holds a list, so one call covers several devices.
        DeviceBaseInfoRequestV4 request = new DeviceBaseInfoRequestV4(reqId, deviceIds);
        return new PlatformObservableWrapper<DeviceBaseInfoResponseV4, DeviceBaseInfoResultV4>(
                getServiceV4().getDeviceBaseInfo(request), request, true) {
        }.get();
    }

    /**
     * v4 counterpart of getDeviceDetailInfoV3, for a single device.
     */
    public Observable<DeviceDetailInfoResultV4> getDeviceDetailInfoV4(int reqId, String deviceId) {
        DeviceDetailInfoRequestV4 request = new DeviceDetailInfoRequestV4(reqId, deviceId);
        return new PlatformObservableWrapper<DeviceDetailInfoResponseV4, DeviceDetailInfoResultV4>(
                getServiceV4().getDeviceDetailInfo(request), request, true) {
        }.get();
    }

    /**
     * v4 counterpart of getDeviceFeatureV3, sent through the v4 service.
     */
    public Observable<DeviceFeatureResultV4> getDeviceFeatureV4(int reqId, List<String> deviceIds) {
        DeviceFeatureRequestV4 request = new DeviceFeatureRequestV4(reqId, deviceIds);
        return new PlatformObservableWrapper<DeviceFeatureResponseV4, DeviceFeatureResultV4>(
                getServiceV4().getDeviceFeature(request), request, true) {
        }.get();
    }
}
