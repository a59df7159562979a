/*
 * Exposes the platform's device-information endpoints as RxJava Observables through one lazily
 * created shared instance. Every method takes the same path: it gets a DeviceInfoInterface proxy
 * from a new PlatformApiRetrofit, packs its arguments into a request object, hands the interface
 * call and that request to an anonymous PlatformObservableWrapper subclass, and returns the
 * Observable of the typed result from get(). Three methods also keep local device data in step
 * with the server. delDevice and setDeviceAlia hook the raw response before get(), while
 * setSharedPermission hooks the mapped result after get(). The class holds no state except the
 * singleton reference, and it imposes no call order of its own.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.constant.deviceinfo.LiveDataType;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.SharePermission;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdNilRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DelDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceRomCheckRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveDayRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveHourRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceBatteryStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceFeatureRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetUnHandledSharesRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetWatchUrlRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDevLocalUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ModifyUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ResetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetLocationRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetProductConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSuspendRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SubDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDevShareWithPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdNilResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DelDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceRomCheckResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveHourResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceFeatureResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSleepStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetUnHandledSharesResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDevLocalUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceWatchInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ModifyUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ResetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetLocationResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusReponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSuspendResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SubDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DelDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceCheckIsAddResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceRomCheckResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDataArchiveDayResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDataArchiveHourResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceBatteryStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceCategoryOrderResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceFeatureResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetPrivateDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetUnHandledSharesResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetWatchUrlResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDevLocalUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ModifyUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ResetUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceCategoryOrderResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetLocationResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetPrivateDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSuspendResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SubDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceAddResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareResult;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

/**
 * Each method builds its own proxy and request and keeps nothing in instance fields. Concurrent
 * calls therefore share only the static instance, plus the DeviceCache and DeviceDao singletons
 * that the three caching methods touch.
 */
public class DeviceInfoService {
    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed object. Without it, the double-checked locking below could hand out a partly
     * initialised instance under the Java memory model.
     */
    private static volatile DeviceInfoService deviceInfoService;

    /**
     * Returns the shared instance and creates it on first use. The fast path reads the volatile
     * field without locking, so once the instance exists no caller ever waits on the class lock.
     */
    public static DeviceInfoService getDeviceInfoService() {
        if (deviceInfoService == null) {
            // Only callers that found null reach this lock, and the lock is on the class object
            // because there is no instance to lock on yet.
            synchronized (DeviceInfoService.class) {
                // Second check inside the lock. Two threads can both pass the first check, and
                // this test stops the thread that enters second from replacing the instance the
                // first one created.
                if (deviceInfoService == null) {
                    deviceInfoService = new DeviceInfoService();
                }
            }
        }
        return deviceInfoService;
    }

    //添加设备
    public Observable<UserDeviceAddResult> addDevice(final int userId, final String deviceId, final String password,
                                                     final String nickName, String devVerifyCode, SubscripType subscrip_type) {

        // A new Retrofit-backed proxy is built on every call, here and in every method below; no
        // proxy is kept on this class between calls.
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // All six arguments go into the request unchanged. devVerifyCode and subscrip_type need
        // not be final because no anonymous class captures them, unlike device_id in delDevice.
        final UserDeviceAddRequest request = new UserDeviceAddRequest(
                userId, deviceId, password, nickName, devVerifyCode, subscrip_type);
        // The trailing {} creates an anonymous subclass, so the response and result type arguments
        // are recorded in its class signature and can be read by reflection at run time. Every
        // method in this class repeats the pattern, and get() yields an Observable of the second
        // type argument, UserDeviceAddResult here.
        return new PlatformObservableWrapper<UserDeviceAddResponse, UserDeviceAddResult>(
                deviceInfoInterface.addDevice(request), request, true){}.get();
    }

    //检测设备的密码是否是初始密码
    public Observable<CheckUserDevPwdNilResult> checkDevInitPwd(final int userId, final List<String>deviceIds) {

        // Checks a whole list of devices in one request. The id list is passed as given, with no
        // null or empty check in this method.
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        final CheckUserDevPwdNilRequest request = new CheckUserDevPwdNilRequest(
                userId, deviceIds);
        // The interface method name matches this method's name; the wrapper arguments follow the
        // same order as every other call here: call, request, true.
        return new PlatformObservableWrapper<CheckUserDevPwdNilResponse, CheckUserDevPwdNilResult>(
                deviceInfoInterface.checkDevInitPwd(request), request, true){}.get();
    }

    //检测设备的密码是否正确
    public Observable<CheckUserDevPwdResult> checkDevPwd(final int userId, final String deviceId, final String password) {

        // The password is sent exactly as the caller supplies it. No hashing, trimming or
        // validation happens in this method.
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        final CheckUserDevPwdRequest request = new CheckUserDevPwdRequest(
                userId, deviceId, password);
        // Returns a CheckUserDevPwdResult. How a wrong password is reported depends on the wrapper
        // and result type, not on anything here.
        return new PlatformObservableWrapper<CheckUserDevPwdResponse, CheckUserDevPwdResult>(
                deviceInfoInterface.checkDevPwd(request), request, true){}.get();
    }

    //获取固件版本号等信息
    public Observable<DeviceRomCheckResult> checkDeviceRom(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Same request shape as checkDevInitPwd, a user id plus an id list. The two methods differ
        // only in the request class, the endpoint and the result type.
        final DeviceRomCheckRequest request = new DeviceRomCheckRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<DeviceRomCheckResponse, DeviceRomCheckResult>(
                deviceInfoInterface.checkDeviceRom(request), request, true){}.get();
    }

    //检测设备是否已添加及在线状态
    public Observable<DeviceCheckIsAddResult> checkIsAdd$Online(final int userId, final List<String>deviceIds,
                                                                final int updatetime, final int isurl) {

        // The dollar sign is a legal Java identifier character and matches the interface method
        // called below, so renaming one side alone would break the call.
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // updatetime and isurl are forwarded as plain ints with no range check here. Their meaning
        // is decided by the request class and the server.
        final DeviceCheckIsAddRequest request = new DeviceCheckIsAddRequest(
                userId, deviceIds, updatetime, isurl);
        return new PlatformObservableWrapper<DeviceCheckIsAddResponse, DeviceCheckIsAddResult>(
                deviceInfoInterface.checkIsAdd$Online(request), request, true){}.get();
    }

    //删除设备，成功后清除本地缓存
    public Observable<UserDeviceDelResult> delDevice(final int userId, final String device_id) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        final UserDeviceDelRequest request = new UserDeviceDelRequest(
                userId, device_id);
        // doOnResponseBackFunc0 registers a callback on the raw UserDeviceDelResponse before get()
        // is called. The callback therefore acts on the server reply itself rather than on the
        // mapped UserDeviceDelResult.
        return new PlatformObservableWrapper<UserDeviceDelResponse, UserDeviceDelResult>(
                deviceInfoInterface.delDevice(request), request, true){}.doOnResponseBackFunc0(
                new PlatformApiFunc0<UserDeviceDelResponse>() {
                    @Override
                    public void doWithResponse(UserDeviceDelResponse response) {
                        // Local copies are removed only when a response exists and its code is 0,
                        // the value this method treats as success. For any other code, or a null
                        // response, the device stays in both cache and database, so a rejected
                        // delete leaves local lists unchanged.
                        if (response != null && response.getCode() == 0) {
                            // The in-memory cache is cleared first, then the stored row. device_id
                            // is final because the anonymous PlatformApiFunc0 captures it.
                            DeviceCache.getInstance().removeDevice(device_id);
                            // Without this call the device would reappear from storage after the
                            // cache is rebuilt, even though the server no longer lists it.
                            DeviceDao.getInstance().deleteDevice(device_id);
                        }
                    }
                }).get();
    }

    //取消分享
    public Observable<DelDeviceSharerResult> delDeviceShare(final int userId, final String sharerId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // sharerId goes to the server unchanged. Unlike delDevice, this method touches no local
        // cache, so any cached share data stays as it was.
        final DelDeviceSharerRequest request = new DelDeviceSharerRequest(
                userId, sharerId);
        return new PlatformObservableWrapper<DelDeviceSharerResponse, DelDeviceSharerResult>(
                deviceInfoInterface.delDeviceShare(request), request, true){}.get();
    }

    //删除他人分享给自己的设备
    public Observable<UserDeviceShareDelResult> delSharedDevice(final int userId, final String deviceId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Removes a device another user shared, but unlike delDevice it leaves DeviceCache and
        // DeviceDao untouched. Local device lists are not updated by this method.
        final UserDeviceShareDelRequest request = new UserDeviceShareDelRequest(
                userId, deviceId);
        return new PlatformObservableWrapper<UserDeviceShareDelResponse, UserDeviceShareDelResult>(
                deviceInfoInterface.delSharedDevice(request), request, true){}.get();
    }

    //获取设备信息
    public Observable<DeviceInfoResult> deviceInfo(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Takes a list so several devices are queried in one round trip. The returned details are
        // not written into DeviceCache here.
        final DeviceInfoRequest request = new DeviceInfoRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<DeviceInfoResponse, DeviceInfoResult>(
                deviceInfoInterface.deviceInfo(request), request, true){}.get();
    }

    //按天获取归档数据
    public Observable<GetDataArchiveDayResult> getDataArchiveDay(final int userId, final String userToken, final String channelId,
                                                                 final int index, final long archiveTime, final int size) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // This and getDataArchiveHour are the only methods that take a userToken explicitly; the
        // others send just the user id. archiveTime is a long, while index and size are ints
        // passed straight through.
        final GetDataArchiveDayRequest request = new GetDataArchiveDayRequest(
                userId, userToken, channelId, index, archiveTime, size);
        return new PlatformObservableWrapper<GetDataArchiveDayResponse, GetDataArchiveDayResult>(
                deviceInfoInterface.getDataArchiveDay(request), request, true){}.get();
    }

    //按小时获取归档数据
    public Observable<GetDataArchiveHourResult> getDataArchiveHour(final int userId, final String userToken, final String channelId,
                                                                   final int index, final long archiveTime, final int size) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Same arguments and flow as getDataArchiveDay. Only the request class, endpoint and
        // result type differ, so a change to one usually needs the same change in the other.
        final GetDataArchiveHourRequest request = new GetDataArchiveHourRequest(
                userId, userToken, channelId, index, archiveTime, size);
        return new PlatformObservableWrapper<GetDataArchiveHourResponse, GetDataArchiveHourResult>(
                deviceInfoInterface.getDataArchiveHour(request), request, true){}.get();
    }

    //获取设备类别的权限
    public Observable<GetDevClassPermissionResult> getDevClassPermission(final int userId, final List<ProductType>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Despite the parameter name deviceIds, the entries are ProductType values. The endpoint
        // takes type strings, so each value is mapped through getType() in list order; for
        // example, [A, B] becomes [A.getType(), B.getType()].
        List<String> deviceIdStrs = new ArrayList<String>();
        // A null list throws NullPointerException from the enhanced for loop before any request is
        // built. An empty list produces a request with an empty string list.
        for (ProductType productType : deviceIds) {
            deviceIdStrs.add(productType.getType());
        }
        // The converted string list, not the original ProductType list, is what the request
        // carries.
        final GetDevClassPermissionRequest request = new GetDevClassPermissionRequest(
                userId, deviceIdStrs);
        return new PlatformObservableWrapper<GetDevClassPermissionResponse, GetDevClassPermissionResult>(
                deviceInfoInterface.getDevClassPermission(request), request, true){}.get();
    }

    //获取设备的电池状态
    public Observable<GetDeviceBatteryStatusResult> getDeviceBatteryStatus(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // A plain list query: the user id and id list are wrapped and sent, and no battery data is
        // cached here.
        final GetDeviceBatteryStatusRequest request = new GetDeviceBatteryStatusRequest(
                userId,deviceIds);
        return new PlatformObservableWrapper<GetDeviceBatteryStatusResponse, GetDeviceBatteryStatusResult>(
                deviceInfoInterface.getDeviceBatteryStatus(request), request, true){}.get();
    }

    //获取设备分类的顺序
    public Observable<GetDeviceCategoryOrderResult> getDeviceCategoryMNOrder(final int userId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // The request carries only the user id, because the order applies to the user rather than
        // to a device.
        final GetDeviceCategoryOrderRequest request = new GetDeviceCategoryOrderRequest(
                userId);
        // The public method name contains MN, but it calls getDeviceCategoryOrder on the
        // interface; the order is written back through setDeviceCategoryOrder.
        return new PlatformObservableWrapper<GetDeviceCategoryOrderResponse, GetDeviceCategoryOrderResult>(
                deviceInfoInterface.getDeviceCategoryOrder(request), request, true){}.get();
    }

    //获取设备的命令
    public Observable<GetDeviceCmdResult> getDeviceCmd(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Another list query with the same user-id-plus-ids shape; the commands come back only in
        // the result, with nothing stored locally.
        final GetDeviceCmdRequest request = new GetDeviceCmdRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult>(
                deviceInfoInterface.getDeviceCmd(request), request, true){}.get();
    }

    //获取设备配置信息
    public Observable<GetDeviceConfigResult> getDeviceConfig(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // getPrivateDeviceConfig takes the same arguments but uses its own request class and
        // endpoint, so the two results are separate data sets.
        final GetDeviceConfigRequest request = new GetDeviceConfigRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceConfigResponse, GetDeviceConfigResult>(
                deviceInfoInterface.getDeviceConfig(request), request, true){}.get();
    }

    //获取用户绑定的设备详细信息
    public Observable<UserDeviceDetailInfoResult> getDeviceDetailInfo(final int userId, final String deviceId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Takes a single device id rather than a list, unlike deviceInfo, so fetching several
        // devices this way costs one request each.
        final UserDeviceDetailInfoRequest request = new UserDeviceDetailInfoRequest(
                userId, deviceId);
        return new PlatformObservableWrapper<UserDeviceDetailInfoResponse, UserDeviceDetailInfoResult>(
                deviceInfoInterface.getDeviceDetailInfo(request), request, true){}.get();
    }

    //获取设备功能配置信息
    public Observable<GetDeviceFeatureResult> getDeviceFeature(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // A list query with the same user-id-plus-ids shape; feature data is not cached by this
        // method.
        final GetDeviceFeatureRequest request = new GetDeviceFeatureRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceFeatureResponse, GetDeviceFeatureResult>(
                deviceInfoInterface.getDeviceFeature(request), request, true){}.get();
    }

    //获取设备的在线信息
    public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Online state comes back only in the result. checkIsAdd$Online also reports online state
        // but through a different request with extra parameters.
        final GetDeviceOnlineInfoRequest request = new GetDeviceOnlineInfoRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(
                deviceInfoInterface.getDeviceOnlineInfo(request), request, true){}.get();
    }

    //获取设备上报的数据
    public Observable<GetDeviceReportDataResult> getDeviceReportData(final int userId, final List<GetDeviceReportDataRequest.RequestBody>requestBodys) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Callers build each GetDeviceReportDataRequest.RequestBody themselves. The list is
        // wrapped with the user id and sent as one batch.
        final GetDeviceReportDataRequest request = new GetDeviceReportDataRequest(
                userId, requestBodys);
        return new PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult>(
                deviceInfoInterface.getDeviceReportData(request), request, true){}.get();
    }

    //获取设备被分享的用户列表
    public Observable<GetDeviceSharedUserResult> getDeviceSharedUser(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Returns the users a device is shared with. Nothing here updates the cached Device,
        // unlike setSharedPermission.
        final GetDeviceSharedUserRequest request = new GetDeviceSharedUserRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceSharedUserResponse, GetDeviceSharedUserResult>(
                deviceInfoInterface.getDeviceSharedUser(request), request, true){}.get();
    }

    //获取设备的wifi密码
    public Observable<GetDeviceWifiResult> getDeviceWifiPass(final int userId, final List<String>deviceIds,
                                                             final int timestamp, final int type) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // timestamp and type are ints forwarded unchanged; timestamp is an int here, whereas
        // archiveTime in getDataArchiveDay is a long. The result type is GetDeviceWifiResult,
        // whose name differs from the response class.
        final GetDeviceWifiPassRequest request = new GetDeviceWifiPassRequest(
                userId, deviceIds, timestamp, type);
        return new PlatformObservableWrapper<GetDeviceWifiPassResponse, GetDeviceWifiResult>(
                deviceInfoInterface.getDeviceWifiPass(request), request, true){}.get();
    }

    //获取他人分享给我的设备的权限
    public Observable<GetSharedPermissionResult> getOtherSharedToMeDevPermission(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // The literal 2 is the only difference from getSharedToOthersDevPermission, which passes
        // 1. Both hit the same getSharedPermission endpoint and return GetSharedPermissionResult,
        // so this constant alone selects which permissions come back.
        final GetSharedPermissionRequest request = new GetSharedPermissionRequest(
                userId, 2, deviceIds);
        return new PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult>(
                deviceInfoInterface.getSharedPermission(request), request, true){}.get();
    }

    //获取私有设置
    public Observable<GetPrivateDeviceConfigResult> getPrivateDeviceConfig(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Same arguments as getDeviceConfig, but a separate request class and endpoint. The
        // matching setter is setPrivateDeviceConfig.
        final GetPrivateDeviceConfigRequest request = new GetPrivateDeviceConfigRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<GetPrivateDeviceConfigResponse, GetPrivateDeviceConfigResult>(
                deviceInfoInterface.getPrivateDeviceConfig(request), request, true){}.get();
    }

    //获取设备分享给其他成员的权限
    public Observable<GetSharedPermissionResult> getSharedToOthersDevPermission(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Passes 1 where getOtherSharedToMeDevPermission passes 2. If the two constants were made
        // equal, both methods would ask for the same data.
        final GetSharedPermissionRequest request = new GetSharedPermissionRequest(
                userId, 1, deviceIds);
        return new PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult>(
                deviceInfoInterface.getSharedPermission(request), request, true){}.get();
    }

    //获取休眠状态
    public Observable<GetSleepStatusResult> getSleepStatus(final int userId, final List<String>deviceIds) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Reads sleep state for a list of devices. setSleepStatus writes it with per-device Body
        // entries instead of a plain id list.
        final GetSleepStatusRequest request = new GetSleepStatusRequest(
                userId, deviceIds);
        return new PlatformObservableWrapper<GetSleepStatusResponse, GetSleepStatusResult>(
                deviceInfoInterface.getSleepStatus(request), request, true){}.get();
    }

    //获取未处理的分享
    public Observable<GetUnHandledSharesResult> getUnUnhandledShares(final int userId) {
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Takes only the user id. The interface method shares this method's getUnUnhandledShares
        // spelling, so both must be renamed together.
        final GetUnHandledSharesRequest request = new GetUnHandledSharesRequest(
                userId);
        return new PlatformObservableWrapper<GetUnHandledSharesResponse, GetUnHandledSharesResult>(
                deviceInfoInterface.getUnUnhandledShares(request), request, true){}.get();
    }

    //获取rtmp地址
    public Observable<GetWatchUrlResult> getWatchUrl(final int userId, final String deviceId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // The live-data type is fixed to LiveDataType.RTMP.getValue(), so callers cannot ask for
        // any other stream type through this method.
        final GetWatchUrlRequest request = new GetWatchUrlRequest(
                userId, deviceId, LiveDataType.RTMP.getValue());
        return new PlatformObservableWrapper<GetWatchUrlResponse, GetWatchUrlResult>
                (deviceInfoInterface.getWatchUrl(request), request, true){}.get();
    }

    //处理分享请求，拒绝或同意
    public Observable<HandleUserDeviceShareResult> handleUserDeviceShare(final int userId, final String receiverId,
                                                                         final HandleShareType handleShareType, final String deviceId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // handleShareType is passed to the request as the enum itself; this method does no
        // conversion. receiverId and deviceId together pick the share being answered.
        final HandleUserDeviceShareRequest request = new HandleUserDeviceShareRequest(
                userId, receiverId, handleShareType, deviceId);
        return new PlatformObservableWrapper<HandleUserDeviceShareResponse, HandleUserDeviceShareResult>(
                deviceInfoInterface.handleUserDeviceShare(request), request, true){}.get();
    }

    //获取设备列表
    public Observable<UserDeviceListResult> listAllDevice(final int userId, final int page, final int pageSize) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // page and pageSize go to the server unchecked, for example zero or negative values. The
        // listed devices are not merged into DeviceCache or DeviceDao here, although delDevice
        // removes from both.
        final UserDeviceListRequest request = new UserDeviceListRequest(userId,
                page, pageSize);

        return new PlatformObservableWrapper<UserDeviceListResponse, UserDeviceListResult>(
                deviceInfoInterface.listAllDevice(request), request, true){}.get();

    }

    //获取设备的登录者
    public Observable<ListDevLocalUserResult> listDevLocalUser(final int userId, final String deviceId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Lists the users logged in on one device; the request holds only the user id and a single
        // device id.
        final ListDevLocalUserRequest request = new ListDevLocalUserRequest(
                userId,deviceId);
        return new PlatformObservableWrapper<ListDevLocalUserResponse, ListDevLocalUserResult>(
                deviceInfoInterface.listDevLocalUser(request), request, true){}.get();
    }

    //获取分享者列表
    public Observable<ListDeviceSharerResult> listDeviceSharer(final int userId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Takes only the user id, so it returns share data for all of the user's devices at once
        // rather than for one device.
        final ListDeviceSharerRequest request = new ListDeviceSharerRequest(userId);
        return new PlatformObservableWrapper<ListDeviceSharerResponse, ListDeviceSharerResult>(
                deviceInfoInterface.listDeviceSharer(request), request, true){}.get();
    }

    //获取设备直播流信息
    public Observable<ListDeviceWatchInfoResult> listDeviceWatchInfo(final int userId, final String deviceId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Reads stream info for one device; reportDeviceWatchInfo is the write-side call with the
        // same user and device ids plus a time.
        final ListDeviceWatchInfoRequest request = new ListDeviceWatchInfoRequest(userId, deviceId);
        return new PlatformObservableWrapper<ListDeviceWatchInfoResponse, ListDeviceWatchInfoResult>(
                deviceInfoInterface.listDeviceWatchInfo(request), request, true){}.get();
    }

    //获取子设备列表
    public Observable<SubDeviceListResult> listSubDevice(final int userId, final String parentDevId) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // parentDevId names the parent; the children come back only in the result and are not
        // cached.
        final SubDeviceListRequest request = new SubDeviceListRequest(userId, parentDevId);
        return new PlatformObservableWrapper<SubDeviceListResponse, SubDeviceListResult>(
                deviceInfoInterface.listSubDevice(request), request, true){}.get();
    }

    //修改用户绑定设备密码
    public Observable<ModifyUserDevPwdResult> modifyUserDevPwd(final int userId,final String deviceId,
                                                               final String devPwd,final String oldDevPwd) {
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Argument order changes here. The method receives the new password devPwd before
        // oldDevPwd, but the request constructor takes oldDevPwd first. Reordering this line to
        // match the signature would send the new password in the old password's place.
        final ModifyUserDevPwdRequest request = new ModifyUserDevPwdRequest(userId, deviceId, oldDevPwd, devPwd);
        // Calls modifyUserDev on the interface, whose name is shorter than this method's.
        return new PlatformObservableWrapper<ModifyUserDevPwdResponse, ModifyUserDevPwdResult>(
                deviceInfoInterface.modifyUserDev(request), request, true){}.get();
    }

    //上报直播状态
    public Observable<ReportDeviceWatchInfoResult> reportDeviceWatchInfo(final int userId, final String deviceId,
                                                                         final long createTime) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // createTime is a long passed unchanged; no current time is filled in here.
        final ReportDeviceWatchInfoRequest request = new ReportDeviceWatchInfoRequest(userId, deviceId, createTime);
        // There is no dedicated response class: the wrapper is parameterised with BaseResponse,
        // paired with ReportDeviceWatchInfoResult.
        return new PlatformObservableWrapper<BaseResponse, ReportDeviceWatchInfoResult>(
                deviceInfoInterface.reportDeviceWatchInfo(request), request, true){}.get();
    }

    //重置密码
    public Observable<ResetUserDevPwdResult> resetUserDevPwd(final int userId,final String deviceId,
                                                             final String password,final String verifyCode) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // verifyCode travels with the new password in one request; neither value is checked
        // locally before sending.
        final ResetUserDevPwdRequest request = new ResetUserDevPwdRequest(userId, deviceId, password, verifyCode);
        return new PlatformObservableWrapper<ResetUserDevPwdResponse, ResetUserDevPwdResult>(
                deviceInfoInterface.resetUserDevPwd(request),request,true){}.get();
    }

    //设置设备别名
    public Observable<UserDeviceEditResult> setDeviceAlia(final int userId,final String device_id,
                                                          final String like_name) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        final UserDeviceEditRequest request = new UserDeviceEditRequest(
                userId,device_id,like_name);
        // Same response-hook pattern as delDevice. The callback sees the raw
        // UserDeviceEditResponse before get() maps it.
        return new PlatformObservableWrapper<UserDeviceEditResponse, UserDeviceEditResult>(
                deviceInfoInterface.setDeviceAlia(request), request, true){}.doOnResponseBackFunc0(
                new PlatformApiFunc0<UserDeviceEditResponse>() {
                    @Override
                    public void doWithResponse(UserDeviceEditResponse response) {
                        // Only the in-memory cache is updated, and only on a non-null response
                        // with code 0. DeviceDao is not written, so the stored row keeps its
                        // earlier alias.
                        if (response != null && response.getCode() == 0) {
                            // device_id and like_name are final because this anonymous callback
                            // captures both.
                            DeviceCache.getInstance().updateDeviceAlias(device_id, like_name);
                        }
                    }
                }).get();
    }

    //设置设备分类的顺序
    public Observable<SetDeviceCategoryOrderResult> setDeviceCategoryOrder(final int userId,final String orderJson) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // orderJson is sent as a ready-made string. This method neither builds nor parses it, so
        // the caller owns its format.
        final SetDeviceCategoryOrderRequest request = new SetDeviceCategoryOrderRequest(
                userId,orderJson);
        return new PlatformObservableWrapper<SetDeviceCategoryOrderResponse, SetDeviceCategoryOrderResult>(
                deviceInfoInterface.setDeviceCategoryOrder(request),request,true){}.get();
    }

    //设置设备配置
    public Observable<SetDeviceConfigResult> setDeviceConfig(final int userId,final String deviceId,
                                                             final String content) {
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // content is an opaque string sent as-is; the cached Device is not updated with it.
        final SetDeviceConfigRequest request = new SetDeviceConfigRequest(
                userId,deviceId,content);
        return new PlatformObservableWrapper<SetDeviceConfigResponse, SetDeviceConfigResult>(
                deviceInfoInterface.setDeviceConfig(request), request, true){}.get();
    }

    //设置地理位置
    public Observable<SetLocationResult> setLocation(final int userId,final int mode,
                                                     final String lat,final String lng) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // The request has no device id. lat and lng are strings, so their precision is whatever
        // the caller formats, and mode is an int forwarded unchanged.
        final SetLocationRequest request = new SetLocationRequest(
                userId,mode,lat,lng);
        return new PlatformObservableWrapper<SetLocationResponse, SetLocationResult>(
                deviceInfoInterface.setLocation(request), request, true){}.get();
    }

    //设置私有信息
    public Observable<SetPrivateDeviceConfigResult> setPrivateDeviceConfig(final int userId,final String deviceId,
                                                                           final String content) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Same user, device and content shape as setDeviceConfig, but sent to the private-config
        // endpoint read by getPrivateDeviceConfig.
        final SetPrivateDeviceConfigRequest request = new SetPrivateDeviceConfigRequest(
                userId, deviceId, content);
        return new PlatformObservableWrapper<SetPrivateDeviceConfigResponse, SetPrivateDeviceConfigResult>(
                deviceInfoInterface.setPrivateDeviceConfig(request), request, true){}.get();
    }

    //设置产品配置
    public Observable<SetProductConfigResult> setProductConfig(final int userId, final String productId,
                                                               final String productConfig){

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Keyed by productId rather than a device id, so the setting is not tied to one device in
        // this request.
        final SetProductConfigRequest request = new SetProductConfigRequest(
                userId, productId, productConfig);
        return new PlatformObservableWrapper<SetProductConfigResponse, SetProductConfigResult>(
                deviceInfoInterface.setProductConfig(request), request, true){}.get();
    }

    //设置设备的分享权限，并更新本地缓存
    public Observable<SetSharedPermissionResult> setSharedPermission(final int userId, final String targetUserID,
                                                                     final String deviceID, final List<DevSharePermission>permissions) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // The permission list becomes a JSON string through DevSharePermission.convertToJsonStr
        // for the request. The original list objects are what the cache update below receives.
        final SetSharedPermissionRequest request = new SetSharedPermissionRequest(
                userId, targetUserID, deviceID, DevSharePermission.convertToJsonStr(permissions));
        // doOnNext is chained after get(), so it sees the mapped SetSharedPermissionResult, not
        // the raw response. It runs for each emitted result without reading any code in it, unlike
        // the code-0 checks in delDevice and setDeviceAlia.
        return new PlatformObservableWrapper<SetSharedPermissionResponse, SetSharedPermissionResult>(
                deviceInfoInterface.setSharedPermission(request), request, true){}.get().doOnNext(
                new Action1<SetSharedPermissionResult>() {
                    @Override
                    public void call(SetSharedPermissionResult result) {
                        // If the device is not in DeviceCache, the update is skipped. Nothing is
                        // written to DeviceDao in either case.
                        Device device = DeviceCache.getInstance().getDevice(deviceID);
                        if (device != null) {
                            // Records the new permissions for targetUserID on the cached Device.
                            // targetUserID, deviceID and permissions are final because the
                            // anonymous Action1 captures them.
                            device.updateSharedToOtherPermission(targetUserID, permissions);
                        }
                    }
                });
    }

    //设置休眠状态
    public Observable<SetSleepStatusResult> setSleepStatus(final int userId,final List<SetSleepStatusRequest.Body> bodies) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // A batch setter: the caller builds each SetSleepStatusRequest.Body. The response class is
        // spelled SetSleepStatusReponse, and the wrapper must name it that way.
        final SetSleepStatusRequest request = new SetSleepStatusRequest(userId,bodies);
        return new PlatformObservableWrapper<SetSleepStatusReponse, SetSleepStatusResult>(
                deviceInfoInterface.setSleepStatus(request), request, true){}.get();
    }

    //设备挂起设置
    public Observable<SetSuspendResult> setSuspend(final int userId,final String deviceId,
                                                   final SuspendLevel suspendLevel) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // suspendLevel is passed to the request as the SuspendLevel enum itself; no conversion
        // happens here.
        final SetSuspendRequest request = new SetSuspendRequest(userId,deviceId,suspendLevel);
        return new PlatformObservableWrapper<SetSuspendResponse, SetSuspendResult>(
                deviceInfoInterface.setSuspend(request), request, true){}.get();
    }

    //设置设备密码
    public Observable<SetUserDevPwdResult> setUserDevPwd(final int userId,final String deviceId,
                                                         final String devPwd) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // Sends a single new password without an old one, unlike modifyUserDevPwd, which sends
        // both.
        final SetUserDevPwdRequest request = new SetUserDevPwdRequest(userId,deviceId,devPwd);
        return new PlatformObservableWrapper<SetUserDevPwdResponse, SetUserDevPwdResult>(
                deviceInfoInterface.setUserDevPwd(request), request, true){}.get();
    }

    //将设备分享给用户
    public Observable<UserDeviceShareResult> shareDevice2User(final int userId, final List<UserDeviceShareRequest.Share> share) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // One request can carry several UserDeviceShareRequest.Share entries, so many shares cost
        // one round trip.
        final UserDeviceShareRequest request = new UserDeviceShareRequest(userId,share);
        return new PlatformObservableWrapper<UserDeviceShareResponse, UserDeviceShareResult>(
                deviceInfoInterface.shareDevice2User(request), request, true){}.get();
    }

    //分享设备
    public Observable<UserDevShareWithPwdResult> userDevShareWithPwd(final int userId, final String deviceId,
                                                                     final String sharedAccount,final String devPwd,
                                                                     final int timespan,final List<SharePermission> sharePermissions) {

        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<DeviceInfoInterface>(
                DeviceInfoInterface.class).getRxCallService();
        // SharePermission objects go into the request directly, whereas setSharedPermission first
        // turns DevSharePermission values into a JSON string. timespan is an int passed unchanged,
        // and no local cache is updated.
        final UserDevShareWithPwdRequest request = new UserDevShareWithPwdRequest(
                userId, deviceId, sharedAccount, devPwd, timespan, sharePermissions);
        return new PlatformObservableWrapper<UserDevShareWithPwdResponse, UserDevShareWithPwdResult>(
                deviceInfoInterface.userDevShareWithPwd(request), request, true){}.get();
    }
}
