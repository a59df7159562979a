/*
 * Builds per-device cloud-service status objects from two cloud-service calls and, for single
 * devices, a local cache. getCloudInfoByDevice picks among cache, server or both according to
 * AchieveType. The single-device server path zips a user-cloud-info call and a cloud-state call,
 * then turns them into a detailed state through getCloudDetailState. That path also writes the
 * result into DeviceCloudCache. The list path groups devices by service type, issues one pair of
 * calls per group, and zips the groups into one flat list without touching the cache. Each device
 * is always sent as channel 1.
 */
package com.velravik.video.cloud;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.cache.DeviceCloudCache;
import com.velravik.video.device.constant.AchieveType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.FuncN;
import rx.Observable;

public class CloudHelper {

    private static final String TAG = CloudHelper.class.getSimpleName();

    /**
     * Builds one server observable per service type present in devList. A null or empty list gives
     * an empty list. HashMap iteration decides the group order, so the merged result does not
     * follow input order.
     */
    private static List<Observable<List<DeviceCloudInfo>>> classifyGetCloudInfoByDevList(List<Device> devList) {
        //先分类
        Map<ServiceType, List<Device>> classifiedDevices = new HashMap<>();
        List<Observable<List<DeviceCloudInfo>>> observables = new ArrayList<>();
        if (devList != null) {
            for (Device device : devList) {
                List<Device> devicesByServiceType = classifiedDevices.get(getServiceType(device));
                if (devicesByServiceType == null) {
                    devicesByServiceType = new ArrayList<>();
                    classifiedDevices.put(getServiceType(device), devicesByServiceType);
                }
                devicesByServiceType.add(device);
            }
        }
        for (ServiceType serviceType : classifiedDevices.keySet()) {
            Observable<List<DeviceCloudInfo>> observable = getCloudInfosFromServerByServiceType(classifiedDevices.get(serviceType), serviceType);
            observables.add(observable);
        }
        return observables;
    }

    /**
     * Wraps each device as channel 1 of its id; a null list gives an empty channel list.
     */
    private static List<DeviceChannel> createDevChannels(List<Device> devices) {
        List<DeviceChannel> devChannels = new ArrayList<>();
        if (devices != null) {
            for (Device device : devices) {
                DeviceChannel deviceChannel = new DeviceChannel(device.getDeviceId(), 1);
                devChannels.add(deviceChannel);
            }
        }
        return devChannels;
    }

    /**
     * Unlike getCloudInfoFromServer, this path passes false as the last argument and does not
     * write to the cache. It also ignores cloud state and never reports NEAR_EXPIRE.
     */
    public static Observable<DeviceCloudInfo> getClipsCloudInfoFromServer(final Device device) {
        return Velravik.get().getCloudService().getUserCloudInfo(1, getServiceType(device), createDevChannels(Arrays.asList(device)), false)
                .flatMap(new Func1<GetUserCloudInfoResult, Observable<DeviceCloudInfo>>() {
                    @Override
                    public Observable<DeviceCloudInfo> call(GetUserCloudInfoResult getUserCloudInfoResult) {
                        DeviceCloudInfo info = new DeviceCloudInfo();
                        // Stays NOT_OPEN unless an ALERT_RECORD entry for this device id is
                        // present in the response.
                        info.setCloudState(CloudDetailState.NOT_OPEN);
                        info.setDeviceId(device.getDeviceId());
                        info.setDevice(device);
                        List<UserCloudInfo> userCloudInfoList = getUserCloudInfoResult.getUserCloudInfoList();
                        if (userCloudInfoList.size() > 0) {
                            // Every matching entry overwrites the previous one, so the last
                            // ALERT_RECORD entry for the device wins.
                            for (UserCloudInfo userCloudInfo : userCloudInfoList) {
                                if (userCloudInfo.getDeviceId().equals(device.getDeviceId())) {
                                    if (userCloudInfo.getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
                                        info.setUsed(userCloudInfo.getUseType() == UseType.USED);
                                        info.setCloudInfo(userCloudInfo);
                                        // Expire time -2000 counts as opened regardless of the
                                        // clock. Any other value at or before now counts as
                                        // expired. Example: an expiry one second ago gives
                                        // HAS_EXPIRED.
                                        if (userCloudInfo.getExpireTime() == -2000) {
                                            info.setCloudState(CloudDetailState.OPENED_NORMAL);
                                        } else {
                                            if (userCloudInfo.getExpireTime() <= System.currentTimeMillis()) {
                                                info.setCloudState(CloudDetailState.HAS_EXPIRED);
                                            } else {
                                                info.setCloudState(CloudDetailState.OPENED_NORMAL);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        return Observable.just(info);
                    }
                });
    }

    /**
     * 根据开通状态,到期时间,返回详细的开通状态
     */
    private static CloudDetailState getCloudDetailState(CloudState cloudState, UserCloudInfo userCloudInfo) {
        CloudDetailState state;
        if (cloudState == CloudState.NOT_SUPPERT) {
            state = CloudDetailState.NOT_SUPPORT;
        } else if (cloudState == CloudState.NOT_OPEN) {
            // A device whose state is not open but whose info says used is reported as HAS_EXPIRED
            // rather than NOT_OPEN.
            if (userCloudInfo != null && userCloudInfo.getUseType() == UseType.USED) {
                state = CloudDetailState.HAS_EXPIRED;
            } else {
                state = CloudDetailState.NOT_OPEN;
            }
        } else {
            if (userCloudInfo == null) {
                state = CloudDetailState.NOT_OPEN;
            } else if (userCloudInfo.getExpireTime() == -1) {
                state = CloudDetailState.NOT_OPEN;
            } else if (userCloudInfo.getExpireTime() == -2000) {
                state = CloudDetailState.OPENED_NORMAL;
            } else if (userCloudInfo.getExpireTime() < System.currentTimeMillis()) {
                state = CloudDetailState.HAS_EXPIRED;
            } else if (userCloudInfo.getExpireTime() < System.currentTimeMillis() + 7 * 24 * 3600 * 1000) {
                state = CloudDetailState.NEAR_EXPIRE;
            } else {
                // Far-off expiry alone is not enough; the entry must also be marked used to count
                // as opened.
                if (userCloudInfo.getUseType() == UseType.USED) {
                    state = CloudDetailState.OPENED_NORMAL;
                } else {
                    state = CloudDetailState.NOT_OPEN;
                }
            }
        }
        return state;
    }

    /**
     * An AchieveType outside the handled values yields an error observable instead of throwing.
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(final Device device, AchieveType achieveType) {
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(device);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            // concat subscribes to the server source only after the cache source completes.
            // takeFirst skips a null cache value and stops after the first non-null one, so a
            // cache hit never subscribes to the server observable.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device))
                    .takeFirst(new
                            Func1<DeviceCloudInfo, Boolean>() {
                                @Override
                                public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                                    return (deviceCloudInfo != null);
                                }
                            });
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device))
                    .takeFirst(new
                            Func1<DeviceCloudInfo, Boolean>() {
                                @Override
                                public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                                    return (deviceCloudInfo != null);
                                }
                            });
        } else if (achieveType == AchieveType.DEFAULT) {
            // Emits both values in order, the cache value first (possibly null) and then the
            // server value, with no filtering.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        } else {
            return Observable.error(new Exception("Not support achievetype"));
        }
    }

    private static Observable<DeviceCloudInfo> getCloudInfoFromCache(Device device) {
        // Emits whatever the cache holds for the id, including null, as a single item.
        return Observable.just(DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()));
    }

    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final Device device) {
        // Observable.just(device) supplies one item, so the zip emits at most once, after both
        // service calls have produced a result.
        return Observable.zip(Observable.just(device),
                Velravik.get().getCloudService().getUserCloudInfo(1, getServiceType(device), createDevChannels(Arrays.asList(device)), true),
                Velravik.get().getCloudService().getCloudState(1, createDevChannels(Arrays.asList(device))),
                new Func3<Device, GetUserCloudInfoResult, GetCloudStateResult, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo call(Device device, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) {
                        DeviceCloudInfo info = new DeviceCloudInfo();

                        // Only the first entry of each response list is used; an empty cloud-state
                        // list is treated as NOT_OPEN.
                        UserCloudInfo userCloudInfo = getUserCloudInfoResult.getUserCloudInfoList().isEmpty() ? null : getUserCloudInfoResult.getUserCloudInfoList().get(0);
                        info.setDevice(device);
                        info.setUsed(userCloudInfo != null && userCloudInfo.getUseType() == UseType.USED);
                        CloudState cloudState = getCloudStateResult.getCloudStates().isEmpty() ? CloudState.NOT_OPEN : getCloudStateResult.getCloudStates().get(0).getCloudState();
                        info.setCloudState(getCloudDetailState(cloudState, userCloudInfo));
                        info.setCloudInfo(userCloudInfo);
                        info.setDeviceId(device.getDeviceId());
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");
                        return info;
                    }
                })
                .doOnNext(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {
                        LogUtil.d(TAG, "getCloudInfoFromServer : updateCache");
                        // Every successful server result replaces the cached entry, which later
                        // CACHE_FIRST requests then read.
                        DeviceCloudCache.getInstance().updateCache(deviceCloudInfo);
                    }
                });
    }

    /**
     * Maps the devices to their ids in input order (null gives no ids), then asks the cache for
     * all of them in one call.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromCache(List<Device> devList) {
        return Observable.just(devList)
                .map(new Func1<List<Device>, List<String>>() {
                    @Override
                    public List<String> call(List<Device> devices) {
                        List<String> ids = new ArrayList<>();
                        if (devices != null) {
                            for (Device device : devices) {
                                ids.add(device.getDeviceId());
                            }

                        }
                        return ids;
                    }
                })
                .map(new Func1<List<String>, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<String> devIds) {

                        return DeviceCloudCache.getInstance().getCloudInfosByDeviceIds(devIds);
                    }
                });
    }

    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServer(List<Device> devList) {
        // Waits for every service-type group to emit, then concatenates their lists in the order
        // of the args array.
        return Observable.zip(classifyGetCloudInfoByDevList(devList), new FuncN<List<DeviceCloudInfo>>() {
            @Override
            public List<DeviceCloudInfo> call(Object... args) {
                List<DeviceCloudInfo> resultList = new ArrayList<>();
                for (Object list : args) {
                    resultList.addAll((List<DeviceCloudInfo>) list);
                }
                return resultList;
            }
        });
    }

    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServerByServiceType(final List<Device> devices, ServiceType serviceType) {
        return Observable.zip(Observable.just(devices),
                Velravik.get().getCloudService().getUserCloudInfo(1, serviceType, createDevChannels(devices), true),
                Velravik.get().getCloudService().getCloudState(1, createDevChannels(devices)),
                new Func3<List<Device>, GetUserCloudInfoResult, GetCloudStateResult, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<Device> deviceList, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) {
                        // Keyed by device id, so duplicate devices collapse into one entry and the
                        // returned order follows the HashMap, not the device list.
                        Map<String, DeviceCloudInfo> cloudInfoMap = new HashMap<>();

                        if (deviceList != null) {
                            for (Device device : deviceList) {
                                DeviceCloudInfo cloudInfo = cloudInfoMap.get(device.getDeviceId());
                                if (cloudInfo == null) {
                                    cloudInfo = new DeviceCloudInfo();
                                    cloudInfo.setDevice(device);
                                    cloudInfo.setDeviceId(device.getDeviceId());
                                }
                                cloudInfoMap.put(device.getDeviceId(), cloudInfo);
                            }
                        }

                        // Responses for ids not in the request are dropped; a later entry for the
                        // same id replaces an earlier one.
                        if (getUserCloudInfoResult.getUserCloudInfoList() != null) {
                            for (UserCloudInfo userCloudInfo : getUserCloudInfoResult.getUserCloudInfoList()) {
                                DeviceCloudInfo deviceCloudInfo = cloudInfoMap.get(userCloudInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudInfo(userCloudInfo);
                                }
                            }
                        }

                        // This loop must run after the user-info loop, because getCloudDetailState
                        // reads the cloud info attached there. A device with no state entry keeps
                        // whatever state a new DeviceCloudInfo starts with.
                        if (getCloudStateResult.getCloudStates() != null) {
                            for (CloudStateInfo cloudStateInfo : getCloudStateResult.getCloudStates()) {
                                DeviceCloudInfo deviceCloudInfo = cloudInfoMap.get(cloudStateInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudState(getCloudDetailState(cloudStateInfo.getCloudState(), deviceCloudInfo.getCloudInfo()));
                                }
                            }
                        }
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");
                        return new ArrayList<>(cloudInfoMap.values());
                    }
                })
                .doOnNext(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> deviceCloudInfoList) {
                    }
                });

    }

    /**
     * Always goes to the server; the cache is neither read nor updated for lists.
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInoByDevList(List<Device> devices) {
        return getCloudInfosFromServer(devices);
    }

    /**
     * Checks run in a fixed order, so a device listing both IPC and DOORBELL maps to IPCAM. Null
     * or unmatched product types map to ALL.
     */
    private static ServiceType getServiceType(Device device) {
        ServiceType serviceType;
        if (device.getProductTypes() != null) {
            if (device.getProductTypes().contains(ProductType.IPC)) {
                serviceType = ServiceType.IPCAM;
            } else if (device.getProductTypes().contains(ProductType.DVR) || device.getProductTypes().contains(ProductType.NVR)) {
                serviceType = ServiceType.DVR_NVR;
            } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
                serviceType = ServiceType.DOORBELL;
            } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                serviceType = ServiceType.GARAGE_DOOR;
            } else {
                serviceType = ServiceType.ALL;
            }
        } else {
            serviceType = ServiceType.ALL;
        }
        return serviceType;
    }
}
