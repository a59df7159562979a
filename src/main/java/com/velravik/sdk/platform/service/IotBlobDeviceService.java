/*
 * Reads and writes per-device data on the platform: custom properties selected by a PropertyType,
 * and a panorama described by its MD5 and URL. Each method builds a request from the account id,
 * the device id and any extra fields, sends it through a proxy from getRxCallService, and returns
 * the get() of an anonymous PlatformObservableWrapper subclass. The single instance comes from
 * getService, and the private constructor leaves that as the only way to get one.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.IotBlobServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePanoramaResult;

import rx.Observable;

/**
 * 设备自定义数据与全景图的云端存取接口
 */
public class IotBlobDeviceService extends ModuleService {

    private static final String TAG = "IotBlobDeviceService";

    /**
     * Created lazily by getService and reused after that.
     */
    private static IotBlobDeviceService mIotBlobDeviceService;

    private IotBlobDeviceService() {

    }

    /**
     * Builds a new proxy on every call, so each of the four request methods gets its own.
     */
    private IotBlobServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(IotBlobServiceInterface.class).getRxCallService();
    }

    /**
     * Double-checked: the outer test avoids the lock once the instance exists, and the inner one
     * stops two racing threads from both constructing it.
     */
    public static IotBlobDeviceService getService() {
        if (mIotBlobDeviceService == null) {
            synchronized (IotBlobDeviceService.class) {
                if (mIotBlobDeviceService == null) {
                    mIotBlobDeviceService = new IotBlobDeviceService();
                }
            }
        }
        return mIotBlobDeviceService;
    }

    /**
     * 获取设备指定类型的自定义属性
     */
    public Observable<GetDeviceCustomDataResult> getDeviceCustomData(int accountId, String deviceId, PropertyType propertyType) {
        // The enum is reduced to getTypeValue() before the request exists, so a null propertyType
        // throws NullPointerException and nothing is sent.
        GetDeviceCustomDataRequest request = new GetDeviceCustomDataRequest(accountId, deviceId, propertyType.getTypeValue());
        return new PlatformObservableWrapper<GetDeviceCustomDataResponse, GetDeviceCustomDataResult>(getRxCallService().getDeviceCustomData(request), request, true) {
        }.get();
    }

    public Observable<GetDevicePanoramaResult> getDevicePanorama(int accountId, String deviceId) {
        GetDevicePanoramaRequest request = new GetDevicePanoramaRequest(accountId, deviceId);
        return new PlatformObservableWrapper<GetDevicePanoramaResponse, GetDevicePanoramaResult>(getRxCallService().getDevicePanorama(request), request, true) {
        }.get();
    }

    /**
     * 设置设备指定类型的自定义属性
     */
    public Observable<SetDeviceCustomDataResult> setDeviceCustomData(int accountId, String deviceId, PropertyType propertyType, String propertyValue) {

        // The type is reduced the same way as in getDeviceCustomData, and propertyValue goes into
        // the request as a String after it.
        SetDeviceCustomDataRequest request = new SetDeviceCustomDataRequest(accountId, deviceId, propertyType.getTypeValue(), propertyValue);
        return new PlatformObservableWrapper<SetDeviceCustomDataResponse, SetDeviceCustomDataResult>(getRxCallService().setDeviceCustomData(request), request, true) {
        }.get();
    }

    public Observable<UploadDevicePanoramaResult> uploadDevicePanorama(int accountId, String deviceId, String panoramaMd5, String panoramaUrl) {
        // The MD5 and the URL are forwarded in that order. No hashing or file transfer happens
        // here; the caller supplies both values.
        UploadDevicePanoramaRequest request = new UploadDevicePanoramaRequest(accountId, deviceId, panoramaMd5, panoramaUrl);
        return new PlatformObservableWrapper<UploadDevicePanoramaResponse, UploadDevicePanoramaResult>(getRxCallService().uploadDevicePanorama(request), request, true) {
        }.get();
    }
}
