/*
 * Gets the constraint map for one device and function class. Observable.concat emits the cached
 * map first and the server-backed result second, and takeFirst stops at the first non-null map, so
 * the server observable is subscribed only when the cache had nothing. If both are null, the
 * stream completes without emitting anything, because takeFirst does not signal an error when no
 * item matches.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;

/**
 * 首先直接从缓存中读取信息，如果缓存中没有再从服务器中读取
 */
public class IotDeviceConstraintUtil {

    public static Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranintByFunc(final String deviceId,
                                                                                                     final Class<? extends BaseFunc> iotFuncClz) {
        // Observable.just evaluates its argument immediately, so the cache is read when this
        // method is called, not at subscription.
        Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> b_2Cache = Observable.just(DeviceCache.getInstance().getIotDeviceConstraint(deviceId, iotFuncClz));
        Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> b_2Cmd = getIotDeviceConstranintFromServer(deviceId, iotFuncClz);
        return Observable.concat(b_2Cache, b_2Cmd)
                .takeFirst(new Func1<HashMap<SupportControlCmd, IotDeviceConstraint>, Boolean>() {
                    @Override
                    public Boolean call(HashMap<SupportControlCmd, IotDeviceConstraint> constraintHashMap) {
                        return constraintHashMap != null ? true : false;
                    }
                });
    }

    private static Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranintFromServer(final String deviceId,
                                                                                                          final Class<? extends BaseFunc> iotFuncClz) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        // The reply itself is ignored; after it arrives the map is read from DeviceCache again, so
        // the emitted value is whatever the cache holds then, possibly null.
        return Velravik.get().getIotDeviceService().getDeviceCmd(1, deviceIds)
                .map(new Func1<GetDeviceCmdResult, HashMap<SupportControlCmd, IotDeviceConstraint>>() {
                    @Override
                    public HashMap<SupportControlCmd, IotDeviceConstraint> call(GetDeviceCmdResult getDeviceCmdResult) {
                        return DeviceCache.getInstance().getIotDeviceConstraint(deviceId, iotFuncClz);
                    }
                });
    }
}
