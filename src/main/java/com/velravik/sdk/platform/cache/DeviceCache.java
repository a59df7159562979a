/*
 * Process-wide in-memory store of devices keyed by device id. It is filled from user, sub-device
 * and plug list responses and queried by ownership, online state, device type, product type and
 * hub. The update methods rewrite a Device from a response entry, then derive its DeviceType from
 * product types and features and trim product types of devices the user does not own. The
 * removeDelete methods drop ids missing from a fresh list. release empties the store and drops the
 * singleton, and most methods guard against the map being null afterwards.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    private static volatile DeviceCache mInstance;
    /**
     * Keyed by device id. Set to null by release and recreated by putDevice and the updateDevice
     * methods.
     */
    private ConcurrentHashMap<String, Device> mDeviceCacheMap;

    public static DeviceCache getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCache();
                }
            }
        }
        return mInstance;
    }

    private DeviceCache() {
        mDeviceCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Classifies a device from its product types and features. The caller presets IPC, so a device
     * matching no branch, or an NVR or DVR without features, keeps IPC. Checks are ordered: an own
     * IPC+HUB device becomes IPC_HUB, then an IPC with any fish-eye feature becomes FISH_EYE_IPC,
     * then any other IPC becomes IPC. Example: types [IPC, HUB] on a shared device skip the first
     * branch and, without fish-eye features, land on IPC.
     */
    private void setDeviceType(Device device) {
        if (device != null && device.getProductTypes() != null) {
            if (device.getProductTypes().contains(ProductType.IPC) && device.getProductTypes()
                    .contains(ProductType.HUB) && DeviceHelper.isMyDevice(device)) {
                device.setDeviceType(DeviceType.IPC_HUB);
            } else if (device.getProductTypes().contains(ProductType.IPC) && (device.getFeatures()
                    .contains(Feature.FISH_EYE)
                    || device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL) || device
                    .getFeatures().contains(Feature.EAPIL_720_FISH_EYE))) {
                device.setDeviceType(DeviceType.FISH_EYE_IPC);
            } else if (device.getProductTypes().contains(ProductType.IPC) || (device
                    .getProductTypes().contains(ProductType.IPC) && device.getProductTypes()
                    .contains(ProductType.HUB) && !DeviceHelper.isMyDevice(device))) {
                device.setDeviceType(DeviceType.IPC);
            } else {
                // NVR and DVR share one feature order: multi-channel wins over no-multi-channel,
                // which wins over split, otherwise plain NVR or DVR.
                if (device.getProductTypes().contains(ProductType.NVR)) {
                    if (device.getFeatures() == null) {
                        return;
                    }
                    if (device.getFeatures()
                            .contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
                    } else if (device.getFeatures()
                            .contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL);
                    } else if (device.getFeatures()
                            .contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                        device.setDeviceType(DeviceType.NVR_SPLIT);
                    } else {
                        device.setDeviceType(DeviceType.NVR);
                    }
                } else if (device.getProductTypes().contains(ProductType.DVR)) {
                    if (device.getFeatures() == null) {
                        return;
                    }
                    if (device.getFeatures()
                            .contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.DVR_NO_MIX_MULTI_CHANNEL);
                    } else if (device.getFeatures()
                            .contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL);
                    } else if (device.getFeatures()
                            .contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                        device.setDeviceType(DeviceType.DVR_SPLIT);
                    } else {
                        device.setDeviceType(DeviceType.DVR);
                    }
                } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
                    device.setDeviceType(DeviceType.RING);
                } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                    device.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
                } else if (device.getProductTypes().contains(ProductType.DV)) {
                    device.setDeviceType(DeviceType.DV);
                }
            }
        }
    }

    /**
     * Runs after setDeviceType, which still sees the full product type list. IR support is
     * recorded before the list can be trimmed. Example: a shared device reported as [IPC, HUB] is
     * reduced to [IPC], so later product type queries for HUB no longer return it.
     */
    private void setProductType(Device device) {
        //能接入红外的主机
        device.setSupportIR(device.getProductTypes().contains(ProductType.INFRARED_HUB));
        //非自己的IPC设备只保留IPC类型
        if (device.getProductTypes().contains(ProductType.IPC)) {
            if (!DeviceHelper.isMyDevice(device)) {
                List<ProductType> types = new ArrayList<>();
                types.add(ProductType.IPC);
                device.setProductTypes(types);
            }
        }
    }

    /**
     * A null id reports false instead of reaching ConcurrentHashMap, which rejects null keys.
     */
    public boolean containDevice(String deviceId) {
        return deviceId != null && mDeviceCacheMap
                .containsKey(deviceId);
    }

    /**
     * Returns a new list, so callers can change it without touching the cache, though the Device
     * objects are the cached ones.
     */
    public List<Device> getAllDevices() {
        return mDeviceCacheMap != null ? new ArrayList<>(mDeviceCacheMap
                .values()) : new ArrayList<Device>();
    }

    /**
     * Builds a new list on each call. Ownership is decided by DeviceHelper.isMyDevice.
     */
    public List<Device> getAllDynamicDevices() {
        List<Device> devices = new ArrayList<>();
        if (mDeviceCacheMap != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (DeviceHelper.isMyDevice(device)) {
                    devices.add(device);
                } else {
                    if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {
                        //共享设备仅在有报警推送权限时添加
                        devices.add(device);
                    }
                }
            }
        }
        return devices;
    }

    public List<Device> getAllMyDevices() {
        List<Device> devices = new ArrayList<>();
        if (mDeviceCacheMap != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (DeviceHelper.isMyDevice(device)) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /**
     * A null or unknown id returns null.
     */
    public synchronized Device getDevice(String deviceId) {
        return containDevice(deviceId)
                ? mDeviceCacheMap.get(deviceId)
                : null;
    }

    /**
     * Filters run in order: ownership only when isMyDevice is true, then online state, which here
     * must be exactly ONLINE, then an equality match on the device type derived during update.
     */
    public List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean isMyDevice,
                                              boolean isOnline) {
        List<Device> devices = new ArrayList<>();

        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (isMyDevice && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }
                if (isOnline && device.getOnlineType() != OnlineType.ONLINE) {
                    continue;
                }
                if (deviceType == device.getDeviceType()) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean isMyDevice) {
        return getDeviceByProductType(productType, isMyDevice, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean isMyDevice, boolean isOnline) {
        return getDeviceByProductType(productType, isMyDevice, isOnline, false);
    }

    /**
     * @param singleProductType 是否只是有单一的productType
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean isMyDevice,
                                               boolean isOnline, boolean singleProductType) {
        List<Device> devices = new ArrayList<>();

        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (isMyDevice && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }
                // Unlike the device type query, only OFFLINE is excluded here, so any other online
                // state passes.
                if (isOnline && device.getOnlineType() == OnlineType.OFFLINE) {
                    continue;
                }
                List<ProductType> types = device.getProductTypes();

                // Example: with singleProductType set, a device with [IPC, HUB] is skipped even
                // when asking for IPC, while one with [IPC] matches. Devices with null types never
                // match.
                if (singleProductType && types != null && types.size() > 1)
                    continue;

                if (types != null && types.contains(productType)) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }


    /**
     * iot
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(
            String deviceId, Class<? extends BaseFunc> baseFuncClass) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> classFuncMap = device
                    .getConstraintHashMap();
            if (classFuncMap != null) {
                return classFuncMap.get(baseFuncClass);
            }
        }
        return null;
    }

    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd,
            IotDeviceConstraint>> getIotDeviceConstraintMap(String deviceId) {
        // Null when the device is not cached.
        return containDevice(deviceId)
                ? getDevice(deviceId).getConstraintHashMap()
                : null;

    }

    /**
     * Children are matched on hub id ignoring case, for example parent "h1" matches hub id "H1". A
     * device whose own id equals the parent id is excluded, so a hub is never listed as its own
     * child.
     */
    public List<Device> getSubDeviceList(String parent) {
        List<Device> devices = new ArrayList<>();
        if (parent == null || mDeviceCacheMap == null || mDeviceCacheMap
                .values() == null || mDeviceCacheMap.isEmpty()) {
            return devices;
        }
        for (Device device : mDeviceCacheMap.values()) {
            if (parent.equalsIgnoreCase(device.getHubDeviceId())
                    && !parent.equalsIgnoreCase(device.getDeviceId())) {
                devices.add(device);
            }
        }
        return devices;
    }

    public boolean isEmpty() {
        return mDeviceCacheMap.isEmpty();
    }

    /**
     * Inserts only when the id is absent; an existing entry is kept and the new object is dropped.
     * The device id must be non-null because the map rejects null keys.
     */
    public synchronized void putDevice(Device device) {
        if (device != null) {
            if (mDeviceCacheMap == null) {
                mDeviceCacheMap = new ConcurrentHashMap<>();
            }
            Device temp = mDeviceCacheMap.get(device.getDeviceId());

            if (temp == null) {
                mDeviceCacheMap.put(device.getDeviceId(), device);
            }
        }
    }

    /**
     * Afterwards, callers still holding this instance see a null map, and getInstance builds a new
     * cache.
     */
    public synchronized void release() {
        mDeviceCacheMap.clear();
        mDeviceCacheMap = null;
        mInstance = null;
    }

    /**
     * Keeps only ids present in the fresh list. Example: cache {A, B, C} and list [A, C] remove B.
     * A null list clears the whole cache, and an empty list also removes every entry.
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> deviceInfos) {
        if (mDeviceCacheMap != null) {
            if (deviceInfos == null) {
                mDeviceCacheMap.clear();
            } else {
                // Starts from every cached id and strikes out each reported one. Whatever remains
                // was not in the response.
                List<String> deleteDeviceIds = new ArrayList<>(mDeviceCacheMap.keySet());
                for (UserDeviceListResponse.DeviceInfo deviceInfo : deviceInfos) {
                    if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                        deleteDeviceIds.remove(deviceInfo.device_id);
                    }
                }
                for (String deviceId : deleteDeviceIds) {
                    mDeviceCacheMap.remove(deviceId);
                }
            }
        }
    }

    /**
     * Same set difference as removeDeleteDevice, applied to plug device lists.
     */
    public void removeDeletePlugDevice(List<PlugGetDeviceInfoResponse.PlugDeviceInfo> deviceInfos) {
        if (mDeviceCacheMap != null) {
            if (deviceInfos == null) {
                mDeviceCacheMap.clear();
            } else {
                List<String> deleteDeviceIds = new ArrayList<>(mDeviceCacheMap.keySet());
                for (PlugGetDeviceInfoResponse.PlugDeviceInfo deviceInfo : deviceInfos) {
                    if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                        deleteDeviceIds.remove(deviceInfo.device_id);
                    }
                }
                for (String deviceId : deleteDeviceIds) {
                    mDeviceCacheMap.remove(deviceId);
                }
            }
        }
    }

    /**
     * False when the cache was released or the id was not cached.
     */
    public boolean removeDevice(String deviceId) {
        return mDeviceCacheMap != null && mDeviceCacheMap.remove(deviceId) != null;
    }

    /**
     * Reuses the cached Device when present, otherwise starts a new one. Sub-devices always get
     * DeviceType IPC because no classification runs here. Their product types are stored without
     * the ownership trim applied to user list entries.
     */
    public synchronized boolean updateDevice(SubDeviceListResponse.SubDeviceInfo subDeviceInfo) {
        if (subDeviceInfo == null) {
            return false;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device device = mDeviceCacheMap.get(subDeviceInfo.device_id);
        if (device == null) {
            device = new Device();
            device.setDeviceId(subDeviceInfo.device_id);
        }
        // Credentials come from the current cached user and are refreshed on every update.
        User user = UserCache.getCache().getUser();
        device.setAccessAuth(user.getUserId(), user.getPassword());
        device.setDeviceType(DeviceType.IPC);
        device.setSn(subDeviceInfo.sn);
        device.setCollectionType(CollectionType.getCollectionType(subDeviceInfo.is_like));
        device.setIp(subDeviceInfo.ipaddr);
        device.setOnlineType(OnlineType.getOnlineType(subDeviceInfo.online));
        device.setOwnerAccount(subDeviceInfo.owner_name);
        device.setOwnerAlias(subDeviceInfo.owner_like_name);
        device.setShareType(ShareType.getShareType(subDeviceInfo.share_type));
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(subDeviceInfo.class_code));
        device.setAlias(subDeviceInfo.like_name);
        device.setChannelNum(subDeviceInfo.channel_num);
        device.setLocation(subDeviceInfo.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod
                .handleDeviceNetworkConfigure(subDeviceInfo.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(subDeviceInfo.device_feature));
        device.setHubDeviceId(subDeviceInfo.hub_id);
        mDeviceCacheMap.put(device.getDeviceId(), device);
        return true;
    }

    /**
     * Rewrites one entry from the user device list. Fields are overwritten on the cached object in
     * place, so anyone holding that Device sees the change at once.
     */
    public synchronized boolean updateDevice(UserDeviceListResponse.DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device device = mDeviceCacheMap.get(deviceInfo.device_id);
        if (device == null) {
            device = new Device();
            device.setDeviceId(deviceInfo.device_id);
        }
        User user = UserCache.getCache().getUser();
        device.setAccessAuth(user.getUserId(), user.getPassword());
        device.setAlias(deviceInfo.like_name);
        // Preset that setDeviceType overwrites when one of its branches matches.
        device.setDeviceType(DeviceType.IPC);
        device.setSn(deviceInfo.sn);
        device.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        device.setGetType(GetType.getGetType(deviceInfo.get_type));
        device.setIp(deviceInfo.ipaddr);
        device.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        device.setOwnerAccount(deviceInfo.owner_name);
        device.setOwnerAlias(deviceInfo.owner_like_name);
        device.setShareType(ShareType.getShareType(deviceInfo.share_type));
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        device.setChannelNum(deviceInfo.channel_num);
        device.setLocation(deviceInfo.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod
                .handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        // Order matters: features and product types must be set first, and setDeviceType must run
        // before setProductType trims a shared device's types.
        setDeviceType(device);
        setProductType(device);
        device.setHubDeviceId(deviceInfo.hub_id);
        device.setOfflineTime(deviceInfo.offline_time);
        mDeviceCacheMap.put(device.getDeviceId(), device);
        return true;
    }
    //plug
    public synchronized boolean updateDevice(PlugGetDeviceInfoResponse.PlugDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device device = mDeviceCacheMap.get(deviceInfo.device_id);
        if (device == null) {
            device = new Device();
            device.setDeviceId(deviceInfo.device_id);
        }
        User user = UserCache.getCache().getUser();
        device.setAccessAuth(user.getUserId(), user.getPassword());
        device.setAlias(deviceInfo.like_name);
        device.setDeviceType(DeviceType.IPC);
        device.setGetType(GetType.getGetType(deviceInfo.get_type));
        device.setIp(deviceInfo.ipaddr);
        device.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        device.setOwnerAccount(deviceInfo.owner_name);
        device.setOwnerAlias(deviceInfo.owner_like_name);
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        device.setChannelNum(deviceInfo.channel_num);
        device.setLocation(deviceInfo.location);
        device.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        device.setProductConfig(deviceInfo.product_config);
        setDeviceType(device);
        setProductType(device);
        mDeviceCacheMap.put(device.getDeviceId(), device);
        return true;
    }

    /**
     * Changes the owner alias on every device whose owner account equals userId ignoring case.
     */
    public synchronized void updateDeviceAccountAlias(String userId, String ownerAlias) {
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null && userId != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (device.getOwnerAccount().toLowerCase().equals(userId.toLowerCase())) {
                    device.setOwnerAlias(ownerAlias);
                }
            }
        }
    }

    /**
     * Unknown ids are ignored.
     */
    public synchronized void updateDeviceAlias(String deviceId, String alias) {
        Device device = getDevice(deviceId);
        if (device != null) {
            device.setAlias(alias);
        }
    }

    /**
     * Replaces the whole constraint map of a cached device. Ids that are not cached are ignored.
     */
    public synchronized void updateIotDeviceConstraint(String deviceId, HashMap<Class<?
            extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>>
                                                               constraintHashMap) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            device.setConstraintHashMap(constraintHashMap);
        }
    }

    /**
     * Matches each ROM check result to a cached device by id. Results for devices not in the cache
     * are skipped, and a null list does nothing.
     */
    public void updateRomState(List<RomCheckEntity> entities) {
        if (null != entities) {
            for (RomCheckEntity entity : entities) {
                Device device = getDevice(entity.deviceId);
                if (device != null) {
                    device.setRomInfo(entity);
                }
            }

        }

    }

}
