/*
 * Exposes the cloud storage calls as RxJava Observables through a lazily created single instance.
 * Each method builds a request object from its arguments and asks a freshly built Retrofit service
 * for the raw response Observable. It then hands both to a PlatformObservableWrapper, whose get()
 * yields an Observable of the matching result type. Only getUserCloudInfo adds a step: a callback
 * that can trim the result's alarm entries.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.CloudServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordListResult;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;

import java.util.List;

import rx.Observable;

/**
 * 云存储服务：设备服务器、云录像列表与播放信息、云存储状态、用户云服务信息
 */
public class CloudService extends ModuleService {

    /**
     * volatile is needed for the double-checked locking in getService: it ensures a thread that
     * sees a non-null value also sees a fully constructed instance.
     */
    private static volatile CloudService mCloudService;

    private CloudService() {
    }

    public static CloudService getService() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (mCloudService == null) {
            synchronized (CloudService.class) {
                if (mCloudService == null) {
                    mCloudService = new CloudService();
                }
            }
        }
        return mCloudService;
    }

    /**
     * A new PlatformApiRetrofit is built on every call, so no service proxy is cached in this
     * class.
     */
    private CloudServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
    }

    /**
     * 获取设备所在的服务器
     */
    public Observable<GetDeviceServersResult> getDeviceServers(int reqId, List<String> deviceIds) {
        GetDeviceServersRequest request = new GetDeviceServersRequest(reqId, deviceIds);
        // The empty braces make an anonymous subclass, which keeps the response and result type
        // arguments in its class signature; every method here uses the same pattern.
        return new PlatformObservableWrapper<GetDeviceServersResponse, GetDeviceServersResult>(
                getRxCallService().getDeviceServers(request), request, true) {
        }.get();
    }

    /**
     * 获取设备通道在某一时刻(毫秒)的云录像播放信息
     */
    public Observable<GetCloudRecordPlayInfoResult> getCloudRecordPlayInfo(int reqId, String deviceId, int channel,
                                                                           long startTime) {
        // reqId is only passed into the request; this class neither checks nor stores it.
        UserDeviceGetRecordInfoRequest request = new UserDeviceGetRecordInfoRequest(reqId, deviceId, channel, startTime);
        return new PlatformObservableWrapper<UserDeviceGetRecordInfoResponse, GetCloudRecordPlayInfoResult>(
                getRxCallService().getCloudRecordPlayInfo(request), request, true) {
        }.get();
    }

    /**
     * 获取设备通道的云存储开通状态
     */
    public Observable<GetCloudStateResult> getCloudState(int reqId, List<DeviceChannel> deviceChannels) {
        // Takes device channel pairs rather than bare device ids, unlike getDeviceServers.
        DeviceGetCloudStateRequest request = new DeviceGetCloudStateRequest(reqId, deviceChannels);
        return new PlatformObservableWrapper<DeviceGetCloudStateResponse, GetCloudStateResult>(
                getRxCallService().getCloudState(request), request, true) {
        }.get();
    }

    /**
     * 获取用户设备的云服务信息
     *
     * @param excludeAlarm true 时去掉报警录像服务，只有报警录像服务的设备以一条未使用的记录代替
     */
    public Observable<GetUserCloudInfoResult> getUserCloudInfo(int reqId, ServiceType serviceType,
                                                               List<DeviceChannel> deviceChannels,
                                                               final boolean excludeAlarm) {
        // excludeAlarm is declared final because the anonymous callback below captures it.
        GetUserCloudInfoRequest request = new GetUserCloudInfoRequest(reqId, serviceType, deviceChannels);
        return new PlatformObservableWrapper<GetUserCloudInfoResponse, GetUserCloudInfoResult>(
                getRxCallService().getUserCloudInfo(request), request, true) {
        }.doOnResultFunc1(new PlatformApiFunc1<GetUserCloudInfoResult>() {
            @Override
            public void doWithResult(GetUserCloudInfoResult result) {
                // A false flag or a null result leaves the result untouched; otherwise
                // excludeAlarmCloudInfoList edits it in place, as the callback returns nothing.
                if (excludeAlarm && result != null) {
                    result.excludeAlarmCloudInfoList();
                }
            }
        }).get();
    }

    /**
     * 获取设备通道从某一时刻(毫秒)起的云录像列表
     */
    public Observable<GetCloudRecordListResult> getCloudRecordList(int reqId, String deviceId, int channel,
                                                                   long startTime, int page, int pageSize) {
        // page and pageSize go into the request as given, with no range check here.
        UserDeviceRecordListRequest request = new UserDeviceRecordListRequest(reqId, deviceId, channel, startTime,
                page, pageSize);
        return new PlatformObservableWrapper<UserDeviceRecordListResponse, GetCloudRecordListResult>(
                getRxCallService().getCloudRecordList(request), request, true) {
        }.get();
    }
}
