/*
 * Builds Rx streams of share permissions for one cached device: what others have granted to the
 * current account, what the account has granted to another account, and whether the device's
 * product has a permission table. Each method looks the device up in DeviceCache first and emits
 * null or false when it is absent. Cached values are emitted ahead of a server request through
 * concat, and takeFirst or firstOrDefault stop at the first non-null list. Permissions shared to
 * others are merged with the product table from ProductPermissionManager after that table is
 * trimmed to the device's hardware features.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.Subscriber;

public class DevicePermissionManager {
    private static volatile DevicePermissionManager instance;
    private List<DevSharePermission> devPermissionsList;

    private DevicePermissionManager() {

    }

    public static synchronized DevicePermissionManager getInstance() {
        if (instance == null) {
            synchronized (DevicePermissionManager.class) {
                if (instance == null) {
                    instance = new DevicePermissionManager();
                }
            }
        }
        return instance;
    }

    public Observable<List<DevSharePermission>> getSharedToMeDevPermission(final String devId) {
        Observable<List<DevSharePermission>> result;
        final Device dev = DeviceCache.getInstance().getDevice(devId);
        if (dev == null) {
            // A device missing from the cache yields a single null item instead of an error.
            result = Observable.just(null);
        } else {
            List<String> devIdList = new ArrayList<>();
            devIdList.add(devId);
            // 从CACHE中如果有的话，取出该设备的权限再从服务器获取
            result = Observable.concat(Observable.just(dev.getGivenPermissions()),
                    Velravik.get().getDeviceInfoService().getOtherSharedToMeDevPermission(1, devIdList).flatMap(new Func1<GetSharedPermissionResult, Observable<List<DevSharePermission>>>() {
                        @Override
                        public Observable<List<DevSharePermission>> call(GetSharedPermissionResult getSharedPermissionResult) {
                            // The response object is not used; after the call the list is read
                            // again from the cached device, so the item emitted is whatever
                            // getGivenPermissions returns at that moment.
                            return Observable.just(dev.getGivenPermissions());
                        }
                    })).takeFirst(new Func1<List<DevSharePermission>, Boolean>() {
                @Override
                public Boolean call(List<DevSharePermission> devSharePermissions) {
                    // Stops at the first non-null list, so a cached list ends the stream without
                    // subscribing to the server observable; if both lists are null the stream
                    // completes with no item.
                    return devSharePermissions != null;
                }
            });
        }
        return result;
    }

    public Observable<List<DevSharePermission>> getSharedToOtherPermission(final String accountId, final String devId) {
        final Device device = DeviceCache.getInstance().getDevice(devId);
        // At least one product type is required because the product table is looked up by the
        // first one; otherwise a single null is emitted.
        if (device == null || device.getProductTypes() == null || device.getProductTypes().isEmpty()) {
            return Observable.just(null);
        } else {
            List<String> devIdList = new ArrayList<>();
            devIdList.add(devId);
            Observable<List<DevSharePermission>> defaultPermissionsObservable = Observable.zip(
                    // 从CACHE中如果有的话，取出该设备的权限再从服务器获取
                    Observable.concat(Observable.just(device.getShareToOtherPermission(accountId)),
                            Velravik.get().getDeviceInfoService().getSharedToOthersDevPermission(1, devIdList).flatMap(new Func1<GetSharedPermissionResult, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> call(GetSharedPermissionResult getSharedPermissionResult) {
                                    return Observable.just(device.getShareToOtherPermission(accountId));
                                }
                            })).firstOrDefault(new ArrayList<DevSharePermission>(), new Func1<List<DevSharePermission>, Boolean>() {
                        @Override
                        public Boolean call(List<DevSharePermission> devSharePermissions) {
                            return devSharePermissions != null;
                        }
                    })
                    ,
                    // 将产品的权限信息合并进来
                    ProductPermissionManager.getInstance()
                            .getProductPermissions(device.getProductTypes().get(0))
                            .flatMap(new Func1<List<DevSharePermission>, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> call(List<DevSharePermission> devSharePermissions) {

                                    // Drops permissions the device hardware cannot support before
                                    // the merge below.
                                    return filterProductPermission(devId, devSharePermissions);
                                }
                            })
                    , new Func2<List<DevSharePermission>, List<DevSharePermission>, List<DevSharePermission>>() {
                        @Override
                        public List<DevSharePermission> call(List<DevSharePermission> userPermissionList, List<DevSharePermission> devPermissions) {
                            // Works on a new list of the filtered product entries, which are
                            // copies made in filterProductPermission, so setting status here does
                            // not alter the cached product table.
                            List<DevSharePermission> devSharePermissions = new ArrayList<DevSharePermission>();
                            devSharePermissions.addAll(devPermissions);
                            if (userPermissionList != null && userPermissionList.size() > 0) {
                                for (DevSharePermission devSharePermission : devSharePermissions) {
                                    boolean isFind = false;
                                    // 从缓存提取权限
                                    for (DevSharePermission userSharePermission : userPermissionList) {
                                        // Matching is by permission value; the first matching
                                        // account entry copies its status and update time onto the
                                        // product entry.
                                        if (devSharePermission.getPermissionValue() == userSharePermission.getPermissionValue()) {
                                            devSharePermission.setStatus(userSharePermission.getStatus());
                                            devSharePermission.setUpdateTime(userSharePermission.getUpdateTime());
                                            isFind = true;
                                            break;
                                        }
                                    }
                                    // 1、如果类型是默认权限不修改状态
                                    // 2、如果获取不到权限信息则设置为无权限
                                    if (!isFind && devSharePermission.getType() != 2 && devSharePermission.getStatus() == 1) {
                                        // 权限类型不是默认类型和权限状态为1的时候设置权限状态为0
                                        devSharePermission.setStatus(0);
                                    }
                                }
                            }
                            return devSharePermissions;
                        }
                    }
            );

            return defaultPermissionsObservable;
        }
    }

    /**
     * 修改产品权限表，使其符合设备的硬件能力<br>
     */
    private Observable<List<DevSharePermission>> filterProductPermission(final String devId, final List<DevSharePermission> devSharePermissions) {
        // Runs on subscription and reads the device from the cache again at that time; a missing
        // device or a null input list emits an empty list.
        return Observable.create(new Observable.OnSubscribe<List<DevSharePermission>>() {
            @Override
            public void call(Subscriber<? super List<DevSharePermission>> subscriber) {
                Device device = DeviceCache.getInstance().getDevice(devId);
                List<DevSharePermission> devicePermissions = new ArrayList<>();
                if (devSharePermissions != null && device != null) {
                    boolean isSupportSpeaker = DeviceFeatureHelper.isSupportSpeaker(device);
                    boolean isSupportCloud = DeviceFeatureHelper.isSupportCloud(device);
                    boolean isSupportSD = DeviceFeatureHelper.isSupportSD(device);

                    Iterator<DevSharePermission> iterator = devSharePermissions.iterator();
                    while (iterator.hasNext()) {
                        DevSharePermission sharePermission = iterator.next();

                        // unsupported permissions are skipped; the shared product list stays untouched
                        if (sharePermission.getPermissionValue() == SharePermission.LIVE_TALK.getValue()) {
                            if (!isSupportSpeaker) {
                                continue;
                            }

                        } else if (sharePermission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()) {
                            if (!isSupportSD) {
                                continue;
                            }
                        } else if (sharePermission.getPermissionValue() == SharePermission.CLOUD_RECORD.getValue()) {
                            if (!isSupportCloud) {
                                continue;
                            }
                        }
                        devicePermissions.add(sharePermission.getNewObj());
                    }
                }
                subscriber.onNext(devicePermissions);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> isSupportSharePermission(String deviceId) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);

        Observable<Boolean> result;

        // Emits false for an uncached device or for one with no product types.
        if (device == null) {
            result = Observable.just(false);
        } else {

            List<ProductType> typeList = device.getProductTypes();
            if (typeList == null || typeList.size() <= 0) {
                result = Observable.just(false);
            } else {
                final ProductType deviceType = typeList.get(0);

                result = ProductPermissionManager.getInstance().getProductPermissions(deviceType)
                        .flatMap(new Func1<List<DevSharePermission>, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(List<DevSharePermission> devSharePermissions) {
                                // True only when a non-null product permission table is found for
                                // the device's first product type.
                                if (devSharePermissions != null) {
                                    return Observable.just(true);
                                } else {
                                    return Observable.just(false);
                                }
                            }
                        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                            @Override
                            public Observable<? extends Boolean> call(Throwable throwable) {
                                return Observable.just(false);
                            }
                        });

            }
        }
        return result;
    }


}
