/*
 * Sends IoT device commands and queries to the platform and hands out per-device function objects.
 * Every network method follows one path: it builds a request from its arguments, gets an
 * IotDeviceServiceInterface from getRxCallService, and wraps the resulting call in a
 * PlatformObservableWrapper whose get() gives the caller's Observable. Two methods attach a
 * response callback. The infrared list callback copies the hub id onto the response. The infrared
 * delete callback drops the sub-device from DeviceCache and DeviceDao once the platform reports
 * code 0. The get...Func methods make no request here; they create a function object bound to a
 * Device.
 */
package com.velravik.sdk.platform.service;

import android.util.Log;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc1;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.magnet.MagnetFunc;
import com.velravik.sdk.iotdevice.func.sensorbell.SensorBellFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlock.SmartLockFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.sylph.SylphFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.api.IotDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.EditInfraredDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDataStatisticsRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.response.iotdevice.EditInfraredDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubDelDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;
import com.velravik.sdk.platform.result.iotdevice.EditInfraredDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.GetDataStatisticsResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubAddDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubDelDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Process-wide singleton. All IoT platform calls return an Observable built from a fresh request, and
 * every platform call in this file passes true as the wrapper's third argument.
 */
public class IotDeviceService extends ModuleService {
    private static final String TAG = "IotDeviceService";
    /**
     * Holds the single instance; it stays null until the first getService call creates it.
     */
    private static IotDeviceService mIotDeviceService;

    private IotDeviceService() {
    }

    public static IotDeviceService getService() {
        // This first check skips locking once the instance exists, so later calls only read the
        // field.
        if (mIotDeviceService == null) {
            synchronized (IotDeviceService.class) {
                // This second check runs under the class lock, so two threads that both passed the
                // first check still create only one instance.
                if (mIotDeviceService == null)
                    mIotDeviceService = new IotDeviceService();
            }
        }
        return mIotDeviceService;
    }

    /**
     * A new PlatformApiRetrofit is constructed on every invocation, and each request method calls
     * this once, so no interface instance is kept between calls in this class.
     */
    private IotDeviceServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(IotDeviceServiceInterface.class).getRxCallService();
    }

    /**
     * The four parameter lists are passed to the request as given. Booleans travel as Long values
     * here, not Boolean. The command goes to deviceId (the hub) for its sub-device subDeviceId.
     */
    public Observable<IotRunCmdResult> iotRunCmd(
            int requestId,
            String deviceId,
            String cmdId,
            String subDeviceId,
            List<Long> paramBoolValue,
            List<Double> paramNumberValue,
            List<String> paramStringValue,
            List<byte[]> paramByteValue) {
        // The same request object is passed both to the Retrofit call and as the wrapper's second
        // argument. The lists are not checked or copied here.
        IotRunCmdRequest request = new IotRunCmdRequest(
                requestId,
                deviceId,
                cmdId,
                subDeviceId,
                paramBoolValue,
                paramNumberValue,
                paramStringValue,
                paramByteValue
        );
        // The trailing {} makes an anonymous subclass, so the Response and Result type arguments
        // stay in its generic superclass signature at run time instead of being erased.
        return new PlatformObservableWrapper<IotRunCmdResponse, IotRunCmdResult>(
                getRxCallService().iotRunCmd(request), request, true) {
        }.get();
    }

    public Observable<GetDeviceCmdResult> getDeviceCmd(int userId,
                                                List<String> deviceIds) {
        // deviceIds goes into the request unchanged; nothing here rejects a null or empty list.
        GetDeviceCmdRequest request = new GetDeviceCmdRequest(userId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult>(
                getRxCallService().getDeviceCmd(request), request, true) {
        }.get();
    }

    public Observable<GetDataStatisticsResult> getDataStatistics(int userId,
                                                          String deviceId,
                                                          SupportControlCmd supportControlCmd,
                                                          QueryArgType queryArgType,
                                                          long beginTime,
                                                          int aggregationInterval) {
        // The enums, beginTime and aggregationInterval are passed through without conversion or
        // range checks, so their units are whatever the request class and platform expect.
        GetDataStatisticsRequest request
                = new GetDataStatisticsRequest(userId, deviceId, supportControlCmd, queryArgType, beginTime, aggregationInterval);
        return new PlatformObservableWrapper<GetDataStatisticsResponse, GetDataStatisticsResult>(
                getRxCallService().getDataStatistics(request), request, true) {
        }.get();
    }

    /**
     * deviceId is final so the anonymous callback below can capture it.
     */
    public Observable<InfraredHubListDevicesResult> listInfraredSubDevices(int userId, final String deviceId) {
        InfraredHubListDevicesRequest request = new InfraredHubListDevicesRequest(userId, deviceId);
        return new PlatformObservableWrapper<InfraredHubListDevicesResponse, InfraredHubListDevicesResult>(getRxCallService().listInfraredSubDevices(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubListDevicesResponse>() {
            @Override
            public void doWithResponse(InfraredHubListDevicesResponse baseResponse) {
                // Writes the requested hub id into the response's hubDeviceId field, so each
                // response carries the hub it was listed for.
                baseResponse.hubDeviceId = deviceId;
            }
        }).get();
    }

    public Observable<InfraredHubAddDeviceResult> addInfraredSubDevice(int userId, String hubDeviceId, String subDeviceId, ProductType productType) {
        // productType.getType() is evaluated before the request exists, so a null productType
        // throws NullPointerException here and no call is made.
        InfraredHubAddDeviceRequest request
                = new InfraredHubAddDeviceRequest(userId, hubDeviceId, subDeviceId, productType.getType());
        return new PlatformObservableWrapper<InfraredHubAddDeviceResponse, InfraredHubAddDeviceResult>(getRxCallService().addInfraredSubDevice(request), request, true) {
        }.get();
    }

    /**
     * Unlike addInfraredSubDevice, the product is taken as a raw String and passed to the request
     * unchanged.
     */
    public Observable<InfraredHubDelDeviceResult> deleteInfraredDevice(int userId, String hubDeviceId, final String subDeviceId, String subDeviceProduct) {
        final InfraredHubDelDeviceRequest request
                = new InfraredHubDelDeviceRequest(userId, hubDeviceId, subDeviceId, subDeviceProduct);
        return new PlatformObservableWrapper<InfraredHubDelDeviceResponse, InfraredHubDelDeviceResult>(getRxCallService().deleteInfraredSubDevices(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubDelDeviceResponse>() {
            @Override
            public void doWithResponse(InfraredHubDelDeviceResponse baseResponse) {
                // A null response or any nonzero code returns early, so a delete the platform did
                // not confirm leaves the device in both the in-memory cache and the DAO.
                if (baseResponse == null || baseResponse.getCode() != 0) {
                    return;
                }
                // Both removals are keyed only by subDeviceId, and hubDeviceId plays no part. The
                // cache entry is removed before the stored row.
                DeviceCache.getInstance().removeDevice(subDeviceId);
                DeviceDao.getInstance().deleteDevice(subDeviceId);
                // Logs at error level under the tag IRDELETE on each confirmed delete, not on
                // failures.
                Log.e("IRDELETE", "subDeviceId : " + subDeviceId);
            }
        }).get();
    }

    public Observable<EditInfraredDeviceResult> editInfraredDevice(int userId, String hubDeviceId, String subDeviceId, String subDeviceAlias) {
        EditInfraredDeviceRequest request = new EditInfraredDeviceRequest(userId, hubDeviceId, subDeviceId, subDeviceAlias);
        return new PlatformObservableWrapper<EditInfraredDeviceResponse, EditInfraredDeviceResult>(getRxCallService().editInfraredSubDevice(request), request, true) {
        }.get();
    }

    /**
     * Like iotRunCmd, this takes a requestId where the query methods above take a userId.
     */
    public Observable<GetDeviceReportDataResult> getDeviceReportData(int requestId, String deviceId, String cmdId) {
        GetDeviceReportDataRequest request
                = new GetDeviceReportDataRequest(requestId, deviceId, cmdId);
        return new PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult>(
                getRxCallService().getDeviceReportData(request), request, true) {
        }.get();
    }

    /**
     * The device is handed to the constructor and no install step runs, so this getter and
     * getGarageDoorFunc1 declare no NotSupportFuncException.
     */
    public GarageDoorFunc getGarageDoorFunc(Device device) {
        GarageDoorFunc garageDoorFunc = new GarageDoorFunc(device);
        return garageDoorFunc;
    }

    public GarageDoorFunc1 getGarageDoorFunc1(Device device) {
        return new GarageDoorFunc1(device);
    }

    /**
     * install(device) may throw NotSupportFuncException, which propagates to the caller. The same
     * construct-then-install pattern repeats in each getter through getSmartSocketFunc.
     */
    public HubFunc getHubFunc(Device device) throws NotSupportFuncException {
        HubFunc hubFunc = new HubFunc();
        hubFunc.install(device);
        return hubFunc;
    }

    public SylphFunc getSylphFunc(Device device) throws NotSupportFuncException {
        SylphFunc sylphFunc = new SylphFunc();
        sylphFunc.install(device);
        return sylphFunc;
    }

    public MagnetFunc getMagnetFunc(Device device) throws NotSupportFuncException {
        MagnetFunc magnetFunc = new MagnetFunc();
        magnetFunc.install(device);
        return magnetFunc;
    }

    public SensorBellFunc getSensorBellFunc(Device device) throws NotSupportFuncException {
        SensorBellFunc sensorBellFunc = new SensorBellFunc();
        sensorBellFunc.install(device);
        return sensorBellFunc;
    }

    public SmartCurtainFunc getSmartCurtainFunc(Device device) throws NotSupportFuncException {
        SmartCurtainFunc smartCurtainFunc = new SmartCurtainFunc();
        smartCurtainFunc.install(device);
        return smartCurtainFunc;
    }

    public SmartLightFunc getSmartLightFunc(Device device) throws NotSupportFuncException {
        SmartLightFunc smartLightFunc = new SmartLightFunc();
        smartLightFunc.install(device);
        return smartLightFunc;
    }

    public SmartLockFunc getSmartLockFunc(Device device) throws NotSupportFuncException {
        SmartLockFunc smartLockFunc = new SmartLockFunc();
        smartLockFunc.install(device);
        return smartLockFunc;
    }

    public SmartSocketFunc getSmartSocketFunc(Device device) throws NotSupportFuncException {
        SmartSocketFunc smartSocketFunc = new SmartSocketFunc();
        smartSocketFunc.install(device);
        return smartSocketFunc;
    }

    /**
     * @return null if not support.
     */
    public SmartSwitchFunc getSmartSwitchFunc(Device device) {
        SmartSwitchFunc smartSwitchFunc = new SmartSwitchFunc();
        try {
            // A NotSupportFuncException here is printed, and the method then returns null instead
            // of throwing, so callers must check for null.
            smartSwitchFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
            smartSwitchFunc = null;
        }
        return smartSwitchFunc;
    }

    /**
     * Catches NotSupportFuncException and prints it, so this getter never throws it to the caller.
     * It returns the instance constructed below in either case.
     */
    public TemperatureControllerFunc getTemperatureControllerFunc(Device device) {
        TemperatureControllerFunc temperatureControllerFunc = new TemperatureControllerFunc();
        try {
            temperatureControllerFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        return temperatureControllerFunc;
    }

}
