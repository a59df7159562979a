/*
 * Works out, for one device or a list of devices, whether cloud storage is open, near expiry,
 * expired, not opened or unsupported, and returns the answer as RxJava Observables of
 * DeviceCloudInfo. Server lookups pair a user cloud-info call with a cloud-state call through zip
 * and turn the pair into a CloudDetailState with getCloudDetailState. Each server result is
 * written into the DeviceCloudCache singleton, which the cache lookups read back. The public
 * getters take an AchieveType that decides whether the cache, the server or both are asked, and in
 * which order. List requests are first split by service type so that each group gets its own pair
 * of server calls.
 */
package com.velravik.video.device.util;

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
import com.velravik.video.util.CloudComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.FuncN;

public class CloudHelper {
    private final static String TAG = CloudHelper.class.getSimpleName();

    /**
     * Groups the devices by the service type derived from their product types and builds one
     * server Observable per group. A null or empty list yields an empty list. The groups sit in a
     * HashMap, so the order of the returned Observables is not tied to the input order.
     */
    private static List<Observable<List<DeviceCloudInfo>>> classifyGetCloudInfoByDevList(List<Device> devList) {
        Map<ServiceType, List<Device>> serviceMap = new HashMap<>();
        List<Observable<List<DeviceCloudInfo>>> observableList = new ArrayList<>();
        if (devList != null) {
            for (Device dev : devList) {
                List<Device> devicesByServiceType = serviceMap.get(getServiceType(dev));
                if (devicesByServiceType == null) {
                    devicesByServiceType = new ArrayList<>();
                    serviceMap.put(getServiceType(dev), devicesByServiceType);
                }
                devicesByServiceType.add(dev);
            }
        }

        // Each group goes to getCloudInfosFromServerByServiceType with its key. For example, three
        // IPCs and one NVR form two groups and so two pairs of server calls.
        for (ServiceType serviceType : serviceMap.keySet()) {
            observableList.add(getCloudInfosFromServerByServiceType(serviceMap.get(serviceType), serviceType));
        }

        return observableList;
    }

    /**
     * Builds the channel list sent to the cloud service: one DeviceChannel per device, made from
     * the device id and the fixed value 1, in input order. A null list gives an empty one.
     */
    private static List<DeviceChannel> createDevChannels(List<Device> devices) {
        List<DeviceChannel> deviceChannelList = new ArrayList<>();
        if (devices == null)
            return deviceChannelList;

        for (Device device : devices) {
            deviceChannelList.add(new DeviceChannel(device.getDeviceId(), 1));
        }

        return deviceChannelList;
    }

    /**
     * Fetches the alert-record cloud info of a single device from the server.
     */
    public static Observable<DeviceCloudInfo> getClipsCloudInfoFromServer(final Device device) {
        // Unlike getCloudInfoFromServer, this asks only for the user cloud info, passing false
        // rather than true as the last argument. It reads no cloud state, leaves the cache
        // untouched and emits one DeviceCloudInfo per server result.
        return Velravik.get().getCloudService().getUserCloudInfo(1,
                getServiceType(device),
                createDevChannels(Arrays.asList(device)),
                false)
                .flatMap(new Func1<GetUserCloudInfoResult, Observable<DeviceCloudInfo>>() {
                    @Override
                    public Observable<DeviceCloudInfo> call(GetUserCloudInfoResult getUserCloudInfoResult) {
                        DeviceCloudInfo result = new DeviceCloudInfo();
                        // Starts as NOT_OPEN, so a device with no matching alert-record entry is
                        // reported as not opened.
                        result.setCloudState(CloudDetailState.NOT_OPEN);
                        result.setDeviceId(device.getDeviceId());
                        result.setDevice(device);

                        List<UserCloudInfo> userCloudInfoList = getUserCloudInfoResult.getUserCloudInfoList();
                        if (userCloudInfoList.size() > 0) {
                            // Only entries for this device with the ALERT_RECORD type count. The
                            // loop does not stop at a match, so when several entries match, the
                            // last one decides used, cloudInfo and state.
                            for (UserCloudInfo userCloudInfo : userCloudInfoList) {
                                if (userCloudInfo.getDeviceId().equals(device.getDeviceId())
                                        && userCloudInfo.getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
                                    result.setUsed(userCloudInfo.getUseType() == UseType.USED);
                                    result.setCloudInfo(userCloudInfo);
                                    // An expire time of -2 s (kept as -2000 ms) is treated as open
                                    // with no expiry. Every other value is compared with the current
                                    // time in milliseconds.
                                    if (userCloudInfo.getExpireTime() == -2000L) {
                                        result.setCloudState(CloudDetailState.OPENED_NORMAL);
                                    } else {
                                        // Here an expiry equal to the current time already counts
                                        // as expired, and there is no NEAR_EXPIRE step, unlike
                                        // getCloudDetailState.
                                        result.setCloudState((userCloudInfo.getExpireTime()) <= System.currentTimeMillis()
                                                ? CloudDetailState.HAS_EXPIRED : CloudDetailState.OPENED_NORMAL);
                                    }
                                }
                            }
                        }

                        return Observable.just(result);
                    }
                });
    }

    /**
     * Turns the server's CloudState plus the device's user cloud record into a detailed state.
     * NOT_SUPPERT wins over everything. NOT_OPEN becomes HAS_EXPIRED when the record shows the
     * service was used, and stays NOT_OPEN otherwise. Any other state counts as open and is
     * refined by the expiry time.
     */
    private static CloudDetailState getCloudDetailState(CloudState cloudState, UserCloudInfo userCloudInfo) {
        if (cloudState == CloudState.NOT_SUPPERT) {
            return CloudDetailState.NOT_SUPPORT;
        }
        if (cloudState == CloudState.NOT_OPEN) {
            if (userCloudInfo != null && userCloudInfo.getUseType() == UseType.USED)
                return CloudDetailState.HAS_EXPIRED;
            else {
                return CloudDetailState.NOT_OPEN;
            }
        }
        // With an open state but no record there is no expiry to check, so the device is taken as
        // open normally.
        if (userCloudInfo == null) {
            return CloudDetailState.OPENED_NORMAL;
        }
        if (userCloudInfo.getExpireTime() == -2000L) {
            return CloudDetailState.OPENED_NORMAL;
        }
        // Expiry is in milliseconds and is compared with now. The window 7*24*60*60*1000 is
        // 604800000 ms, which still fits in an int. Example with now = N: expiry N-1 gives
        // HAS_EXPIRED, expiry N or N+3 days gives NEAR_EXPIRE, and expiry N+7 days exactly or
        // later gives OPENED_NORMAL.
        if (userCloudInfo.getExpireTime() < System.currentTimeMillis()) {
            return CloudDetailState.HAS_EXPIRED;
        } else if (userCloudInfo.getExpireTime() < System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000) {
            return CloudDetailState.NEAR_EXPIRE;
        } else {
            return CloudDetailState.OPENED_NORMAL;
        }
    }

    /**
     * Single-device entry point. CACHE_ONLY and SERVER_ONLY ask one source. CACHE_FIRST and
     * SERVER_FIRST try both in order and stop at the first non-null value. DEFAULT emits the cache
     * value and then the server value. Any other AchieveType, null included, produces an error
     * Observable.
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(final Device device, final AchieveType achieveType) {
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(device);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            // concat subscribes to the server Observable only after the cache one completes, and
            // takeFirst unsubscribes on the first non-null item. A cached entry therefore ends the
            // stream before the server is subscribed. A null cache value is skipped, so the server
            // answers instead, and if both are null the stream completes empty.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device))
                    .takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            // A non-null server value is taken when it arrives, and the cache value is used only
            // if the server completes without one. An error from the server ends the stream with
            // that error, since concat passes errors straight through.
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device))
                    .takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.DEFAULT) {
            // No filtering here: subscribers get the cached value first, which may be null, and
            // then the server value, so they must handle two emissions.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        } else {
            return Observable.error(new Exception("Not support achievetype"));
        }
    }

    /**
     * just() captures its argument eagerly, so the cache is read when this method is called, not
     * when the Observable is subscribed.
     */
    private static Observable<DeviceCloudInfo> getCloudInfoFromCache(final Device device) {
        return Observable.just(DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()));
    }

    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final Device device) {
        // zip waits for one item from each of the three sources and combines them. The device is
        // wrapped in just() so the combiner receives it alongside the two server results.
        return Observable.zip(Observable.just(device),
                Velravik.get().getCloudService().getUserCloudInfo(1,
                        getServiceType(device),
                        createDevChannels(Arrays.asList(device)),
                        true),
                Velravik.get().getCloudService().getCloudState(1, createDevChannels(Arrays.asList(device))),
                new Func3<Device, GetUserCloudInfoResult, GetCloudStateResult, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo call(Device device, GetUserCloudInfoResult getUserCloudInfoResult,
                                                GetCloudStateResult getCloudStateResult) {
                        DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
                        // Only the first entry of each result is read. An empty record list leaves
                        // the record null, and an empty state list counts as not opened.
                        List<UserCloudInfo> userCloudInfoList = getUserCloudInfoResult.getUserCloudInfoList();
                        UserCloudInfo userCloudInfo = userCloudInfoList.isEmpty() ? null : userCloudInfoList.get(0);
                        List<CloudStateInfo> cloudStates = getCloudStateResult.getCloudStates();
                        deviceCloudInfo.setDevice(device);
                        deviceCloudInfo.setUsed(userCloudInfo != null && userCloudInfo.getUseType() == UseType.USED);
                        // The record is judged against the first cloud state only. For example, an
                        // empty state list and a record marked USED give NOT_OPEN, and that turns
                        // into HAS_EXPIRED.
                        deviceCloudInfo.setCloudState(getCloudDetailState(cloudStates.isEmpty() ? CloudState.NOT_OPEN
                                        : cloudStates.get(0).getCloudState(),
                                userCloudInfo));
                        deviceCloudInfo.setCloudInfo(userCloudInfo);
                        deviceCloudInfo.setDeviceId(device.getDeviceId());
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");
                        return deviceCloudInfo;
                    }
                })
                .doOnNext(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo cloudInfo) {
                        LogUtil.d(TAG, "getCloudInfoFromServer : updateCache");
                        DeviceCloudCache.getInstance().updateCache(cloudInfo);
                    }
                });
    }

    /**
     * Turns the devices into their ids and asks the cache for all of them in one call. Because the
     * work happens in map(), the cache is read at subscription, unlike the single-device cache
     * lookup. A null list sends an empty id list.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromCache(final List<Device> deviceList) {
        return Observable.just(deviceList)
                .map(new Func1<List<Device>, List<String>>() {
                    @Override
                    public List<String> call(List<Device> devices) {
                        List<String> deviceIds = new ArrayList<>();

                        if (deviceList != null) {
                            for (Device device : deviceList) {
                                deviceIds.add(device.getDeviceId());
                            }
                        }
                        return deviceIds;
                    }
                })
                .map(new Func1<List<String>, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<String> strings) {
                        return DeviceCloudCache.getInstance().getCloudInfosByDeviceIds(strings);
                    }
                });
    }

    /**
     * Runs one request group per service type and merges them with zip. zip waits for one list
     * from every group before emitting the concatenated result. Group order follows the HashMap,
     * not the input list.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServer(final List<Device> deviceList) {
        List<Observable<List<DeviceCloudInfo>>> observableList = classifyGetCloudInfoByDevList(deviceList);
        return Observable.zip(observableList, new FuncN<List<DeviceCloudInfo>>() {
            @Override
            public List<DeviceCloudInfo> call(Object... args) {
                List<DeviceCloudInfo> deviceCloudInfos = new ArrayList<DeviceCloudInfo>();
                // Each argument is the List<DeviceCloudInfo> from one group, in the order of
                // observableList. The unchecked cast depends on every zipped source emitting that
                // type.
                for (Object devOfServiceType : args) {
                    deviceCloudInfos.addAll((List<DeviceCloudInfo>) devOfServiceType);
                }
                return deviceCloudInfos;
            }
        });
    }

    /**
     * Requests user cloud info and cloud state for one service-type group in a single pair of
     * calls. It builds one DeviceCloudInfo per distinct device id and writes the whole list to the
     * cache before emitting it.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServerByServiceType(final List<Device> deviceList, ServiceType serviceType) {
        return Observable.zip(Observable.just(deviceList),
                Velravik.get().getCloudService().getUserCloudInfo(1,
                        serviceType,
                        createDevChannels(deviceList),
                        true),
                Velravik.get().getCloudService().getCloudState(1, createDevChannels(deviceList)),
                new Func3<List<Device>, GetUserCloudInfoResult, GetCloudStateResult, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<Device> deviceList,
                                                      GetUserCloudInfoResult getUserCloudInfoResult,
                                                      GetCloudStateResult getCloudStateResult) {
                        // one entry per device id, filled in from both results
                        Map<String, DeviceCloudInfo> map = new HashMap<>();
                        // Devices sharing an id collapse into one entry, which keeps the first
                        // Device object. For example, devices with ids a, b, a give two entries, a
                        // and b.
                        if (deviceList != null) {
                            for (Device device : deviceList) {
                                DeviceCloudInfo deviceCloudInfo = map.get(device.getDeviceId());
                                if (deviceCloudInfo == null) {
                                    deviceCloudInfo = new DeviceCloudInfo();
                                    deviceCloudInfo.setDevice(device);
                                    deviceCloudInfo.setDeviceId(device.getDeviceId());
                                }
                                map.put(device.getDeviceId(), deviceCloudInfo);
                            }
                        }
                        // Records whose device id was not requested are ignored. If the server
                        // returns several records for one device, the last one stays on the entry.
                        if (getUserCloudInfoResult.getUserCloudInfoList() != null) {
                            for (UserCloudInfo userCloudInfo : getUserCloudInfoResult.getUserCloudInfoList()) {
                                DeviceCloudInfo deviceCloudInfo = map.get(userCloudInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudInfo(userCloudInfo);
                                }
                            }
                        }
                        // This loop must run after the record loop, because getCloudDetailState
                        // reads the record already set on the entry. A device with no state entry
                        // gets no cloud state set here.
                        if (getCloudStateResult.getCloudStates() != null) {
                            for (CloudStateInfo cloudStateInfo : getCloudStateResult.getCloudStates()) {
                                DeviceCloudInfo deviceCloudInfo = map.get(cloudStateInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudState(getCloudDetailState(cloudStateInfo.getCloudState(),
                                            deviceCloudInfo.getCloudInfo()));
                                }
                            }
                        }
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");

                        // Copies the map's values, so the result follows HashMap order, not
                        // request order.
                        return new ArrayList<>(map.values());
                    }
                })
                .doOnNext(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> newDeviceCloudList) {
                        DeviceCloudCache.getInstance().updateCache(newDeviceCloudList);
                    }
                });
    }

    /**
     * List entry point with the same AchieveType rules as getCloudInfoByDevice. The difference is
     * that the *_FIRST modes accept a list only when it has as many entries as there were devices.
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInoByDevList(final List<Device> devices, final AchieveType achieveType) {
        if (achieveType == AchieveType.CACHE_ONLY)
            return getCloudInfosFromCache(devices);
        else if (achieveType == AchieveType.SERVER_ONLY)
            return getCloudInfosFromServer(devices);
        else if (achieveType == AchieveType.CACHE_FIRST) {
            return Observable.concat(getCloudInfosFromCache(devices),
                    getCloudInfosFromServer(devices))
                    .takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfos) {
                            // A cached list shorter than the device list fails this test and hands
                            // over to the server, for example three entries for four devices. If
                            // neither source passes, the stream completes without an item.
                            return deviceCloudInfos != null && deviceCloudInfos.size() == devices.size();
                        }
                    });
        } else if (achieveType == AchieveType.SERVER_FIRST)
            return Observable.concat(getCloudInfosFromServer(devices),
                    getCloudInfosFromCache(devices))
                    .takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfos) {
                            // The same size test with the sources swapped: a server list of the
                            // wrong size falls back to the cache list.
                            return deviceCloudInfos != null && deviceCloudInfos.size() == devices.size();
                        }
                    });
        else if (achieveType == AchieveType.DEFAULT) {
            // Emits the cached list first and then the merged server list, without any size check.
            return Observable.concat(getCloudInfosFromCache(devices),
                    getCloudInfosFromServer(devices));
        } else
            return Observable.error(new Exception("Not support achievetype"));
    }

    /**
     * Chooses the cloud service type from the device's product types, checking IPC first, then DVR
     * or NVR, then doorbell, then garage door. A device listing both IPC and NVR is therefore
     * IPCAM. Devices matching none of these, or with null product types, get ALL.
     */
    private static ServiceType getServiceType(Device device) {
        ServiceType serviceType = null;

        // 添加判断防止NPE。。
        if (device.getProductTypes() != null) {
            if (device.getProductTypes().contains(ProductType.IPC)) {
                serviceType = ServiceType.IPCAM;
            } else if (device.getProductTypes().contains(ProductType.DVR)
                    || device.getProductTypes().contains(ProductType.NVR)) {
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

    /**
     * 排序
     */
    public static void sortDeviceCloudInfoList(List<DeviceCloudInfo> watchDeviceCloudList) {
        // Sorts the caller's list in place with CloudComparator, and Collections.sort keeps equal
        // elements in their existing order.
        Collections.sort(watchDeviceCloudList, new CloudComparator());
    }
}
