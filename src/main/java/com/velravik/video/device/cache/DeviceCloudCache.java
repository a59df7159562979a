/*
 * Process-wide cache of cloud-storage info keyed by device id, created lazily as a singleton with
 * double-checked locking. Lookups for one id or a list of ids read a ConcurrentHashMap. An update
 * either stores a new object or mutates the cached one in place, so references already handed out
 * see the new values. The list overload of updateCache delegates to the single-item one.
 */
package com.velravik.video.device.cache;

import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.cloud.model.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备云存信息缓存类。
 */
public class DeviceCloudCache {

    /**
     * volatile, so a thread that reads a non-null instance also sees the map assigned in the
     * constructor.
     */
    private static volatile DeviceCloudCache mInstance;

    private ConcurrentHashMap<String, DeviceCloudInfo> mCacheMap;

    private static final String TAG = DeviceCloudCache.class.getSimpleName();

    private DeviceCloudCache() {
        mCacheMap = new ConcurrentHashMap<>();
    }

    public static DeviceCloudCache getInstance() {
        // The outer check skips locking after the first creation. The inner check stops a second
        // thread that also passed the outer check from creating another instance.
        if (mInstance == null) {
            synchronized (DeviceCloudCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCloudCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * 通过设备 id 从缓存中获取该设备云存信息
     *
     * @param deviceId 设备 id
     */
    public DeviceCloudInfo getCloudInfoByDeviceId(String deviceId) {
        LogUtil.d("CloudHelper", "getFromCache");
        // Returns null when the device id has not been cached.
        return mCacheMap.get(deviceId);
    }

    /**
     * 通过设备 id 列表从缓存中获取对应的设备云存信息列表
     *
     * @param deviceIds 设备 id 列表
     */
    public List<DeviceCloudInfo> getCloudInfosByDeviceIds(List<String> deviceIds) {
        // The result keeps input order, drops ids that are not cached and repeats duplicates. For
        // example, ids [a, b, a] with only a cached give [infoA, infoA]; a null list gives an
        // empty list.
        List<DeviceCloudInfo> cloudInfos = new ArrayList<>();
        if (deviceIds != null) {
            for (String deviceId : deviceIds) {
                DeviceCloudInfo deviceCloudInfo = mCacheMap.get(deviceId);
                if (deviceCloudInfo != null) {
                    cloudInfos.add(deviceCloudInfo);
                }
            }
        }
        return cloudInfos;
    }

    /**
     * 更新缓存
     *
     * @param cloudInfo 待更新的设备云存信息
     */
    public void updateCache(DeviceCloudInfo cloudInfo) {
        if (cloudInfo == null) {
            return;
        }
        DeviceCloudInfo preCloudInfo = mCacheMap.get(cloudInfo.getDeviceId());
        // On the first sighting of an id, the passed object itself is stored.
        if (preCloudInfo == null) {
            mCacheMap.put(cloudInfo.getDeviceId(), cloudInfo);
        } else { // 若已存在缓存，则只需更新部分信息
            preCloudInfo.setDevice(cloudInfo.getDevice());
            preCloudInfo.setCloudState(cloudInfo.getCloudState());
            // used is true only when useType equals USED.
            preCloudInfo.setUsed(cloudInfo.getCloudInfo().getUseType() == UseType.USED);// 是否开通的标志是根据设备云存信息中的 useType 字段确定
            preCloudInfo.setCloudInfo(cloudInfo.getCloudInfo());
        }

    }

    /**
     * 使用设备云存信息列表更新缓存
     *
     * @param cloudInfos 待更新的设备云存信息列表
     */
    public void updateCache(List<DeviceCloudInfo> cloudInfos) {
        // A null list is ignored, and null elements are skipped by the single-item overload.
        if (cloudInfos != null) {
            for (DeviceCloudInfo deviceCloudInfo : cloudInfos) {
                updateCache(deviceCloudInfo);
            }
        }
    }
}
