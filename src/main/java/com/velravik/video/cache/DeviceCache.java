/*
 * Holds the process-wide map of devices keyed by device id, filled from server device-list
 * responses and read by lookup and filter queries. The updateDevice overloads copy fields onto the
 * cached Device when one exists, so references held elsewhere see the change, and fields not
 * copied, such as constraints and ROM info, survive. The Device and DeviceInfo updates also derive
 * the DeviceType and may trim product types. removeDeleteDevice drops ids the server no longer
 * returns. release empties the map and drops the singleton so the next getInstance starts fresh.
 */
package com.velravik.video.cache;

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
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static DeviceCache mInstance;
    /**
     * Set to null by release; the null checks elsewhere cover calls on an instance reference kept
     * from before release, and the update methods recreate the map.
     */
    private ConcurrentHashMap<String, Device> mDeviceCacheMap;

    private DeviceCache() {
        mDeviceCacheMap = new ConcurrentHashMap<>();
    }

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

    /**
     * Branches are tried in order, so IPC wins over NVR or DVR: product types [IPC, NVR] give an
     * IPC type. An owned device with [IPC, HUB] becomes IPC_HUB, while one that is not owned with
     * [IPC, HUB] and feature FISH_EYE becomes FISH_EYE_IPC. An NVR or DVR with null features, or
     * an unlisted product type, keeps its current type, which the update methods have just set to
     * IPC.
     */
    private void setDeviceType(Device device) {
        if (device != null && device.getProductTypes() != null) {
            if (device.getProductTypes().contains(ProductType.IPC)
                    && device.getProductTypes().contains(ProductType.HUB) && DeviceHelper.isMyDevice(device)) {
                device.setDeviceType(DeviceType.IPC_HUB);
            } else if (device.getProductTypes().contains(ProductType.IPC) && device.getFeatures() != null
                    && (device.getFeatures().contains(Feature.FISH_EYE) || device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL)
                    || device.getFeatures().contains(Feature.EAPIL_720_FISH_EYE))) {
                device.setDeviceType(DeviceType.FISH_EYE_IPC);
            } else if (device.getProductTypes().contains(ProductType.IPC)) {
                device.setDeviceType(DeviceType.IPC);
            } else if (device.getProductTypes().contains(ProductType.NVR)) {
                if (device.getFeatures() != null) {
                    if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                        device.setDeviceType(DeviceType.NVR_SPLIT);
                    } else {
                        device.setDeviceType(DeviceType.NVR);
                    }
                }
            } else if (device.getProductTypes().contains(ProductType.DVR)) {
                if (device.getFeatures() != null) {
                    if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.DVR_NO_MIX_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                        device.setDeviceType(DeviceType.DVR_SPLIT);
                    } else {
                        device.setDeviceType(DeviceType.DVR);
                    }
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

    /**
     * Reduces the product types of an IPC that DeviceHelper.isMyDevice does not count as owned to
     * exactly [IPC], so it no longer matches HUB filters. It expects non-null product types, and
     * it runs after setDeviceType, which therefore sees the full list.
     */
    private void setProductType(Device device) {
        if (device.getProductTypes().contains(ProductType.IPC)) {
            if (!DeviceHelper.isMyDevice(device)) {
                List<ProductType> productTypes = new ArrayList<>();
                productTypes.add(ProductType.IPC);
                device.setProductTypes(productTypes);
            }
        }
    }

    public boolean containDevice(String deviceId) {
        return deviceId != null && mDeviceCacheMap != null && mDeviceCacheMap.containsKey(deviceId);
    }

    /**
     * Returns a fresh copy, so callers may change the list without touching the cache; order
     * follows map iteration and is not fixed.
     */
    public List<Device> getAllDevices() {
        return mDeviceCacheMap != null ? new ArrayList<>(mDeviceCacheMap.values()) : new ArrayList<>();
    }

    /**
     * Synchronized, but the monitor is reentrant, so the synchronized methods below can call it
     * while already holding the lock.
     */
    public synchronized Device getDevice(String deviceId) {
        return containDevice(deviceId) ? mDeviceCacheMap.get(deviceId) : null;
    }

    /**
     * Matches the exact DeviceType only, so asking for NVR does not return NVR_SPLIT; the online
     * filter keeps only OnlineType.ONLINE.
     */
    public List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean isFilterNonMyDevice, boolean isFilterNonOnlineDevice) {
        List<Device> list = new ArrayList<>();
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (isFilterNonMyDevice && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }
                if (isFilterNonOnlineDevice && device.getOnlineType() != OnlineType.ONLINE) {
                    continue;
                }
                if (deviceType == device.getDeviceType()) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    /**
     * The shorter overloads fill in false for the filters they omit.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean isFilterNonMyDevice) {
        return getDeviceByProductType(productType, isFilterNonMyDevice, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean isFilterNonMyDevice,
                                               boolean isFilterNonOnlineDevice) {
        return getDeviceByProductType(productType, isFilterNonMyDevice, isFilterNonOnlineDevice, false);
    }

    /**
     * With isSingleProduct, a device listing more than one product type is skipped: when asking
     * for IPC, [IPC, HUB] is dropped and [IPC] is kept. A device with null product types never
     * matches.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean isFilterNonMyDevice,
                                               boolean isFilterNonOnlineDevice, boolean isSingleProduct) {
        List<Device> list = new ArrayList<>();
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (isFilterNonMyDevice && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }
                if (isFilterNonOnlineDevice && device.getOnlineType() != OnlineType.ONLINE) {
                    continue;
                }
                List<ProductType> productTypes = device.getProductTypes();
                if (isSingleProduct) {
                    if (productTypes != null && productTypes.size() > 1) {
                        continue;
                    }
                }
                if (productTypes != null && productTypes.contains(productType)) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    /**
     * Returns null when the device is not cached, has no constraint map, or has no entry for
     * clazz.
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(String deviceId,
                                                                                               Class<? extends BaseFunc> clazz) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap = device.getConstraintHashMap();
            if (constraintHashMap != null) {
                return constraintHashMap.get(clazz);
            }
        }
        return null;
    }

    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstraintMap(String deviceId) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            return device.getConstraintHashMap();
        } else {
            return null;
        }
    }

    /**
     * Hub ids compare case-insensitively, and a device whose own id equals hubId is left out even
     * if its hub id points at itself.
     */
    public List<Device> getSubDeviceList(String hubId) {
        List<Device> list = new ArrayList<Device>();
        if (hubId != null && mDeviceCacheMap != null && mDeviceCacheMap.values() != null
                && (!mDeviceCacheMap.isEmpty())) {
            for (Device device : mDeviceCacheMap.values()) {
                if (hubId.equalsIgnoreCase(device.getHubDeviceId())
                        && !hubId.equalsIgnoreCase(device.getDeviceId())) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    public boolean isEmpty() {
        return mDeviceCacheMap.isEmpty();
    }

    /**
     * After this, getInstance builds a new cache; a kept reference to this instance sees a null
     * map, which the null-checked methods treat as empty.
     */
    public synchronized void release() {
        mDeviceCacheMap.clear();
        mDeviceCacheMap = null;
        mInstance = null;
    }

    /**
     * Keeps only devices whose ids appear in the latest server list, and a null list clears
     * everything. With cached {A, B, C} and list [A, C, D], only B is removed, and D is not added
     * here.
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> devices) {
        if (mDeviceCacheMap != null) {
            if (devices == null) {
                mDeviceCacheMap.clear();
            } else {
                // Works on a copied id list, so removing from the map below never touches the
                // collection being iterated; calling keySet through AbstractMap binds to the
                // Set-returning signature.
                List<String> idList = new ArrayList<>(((AbstractMap<String, Device>) mDeviceCacheMap).keySet());
                for (UserDeviceListResponse.DeviceInfo deviceInfo : devices) {
                    if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                        idList.remove(deviceInfo.device_id);
                    }
                }
                for (String deviceId : idList) {
                    mDeviceCacheMap.remove(deviceId);
                }
            }
        }
    }

    /**
     * True only when an entry was really removed; false for unknown ids or after release.
     */
    public boolean removeDevice(String deviceId) {
        return mDeviceCacheMap != null && mDeviceCacheMap.remove(deviceId) != null;
    }

    /**
     * Copies fields from device onto the cached entry, or onto a new Device with the same id.
     * Access auth always comes from the current UserCache user's userToken and password, not from
     * the device argument.
     */
    public synchronized boolean updateDevice(Device device) {
        if (device == null) {
            return false;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<String, Device>();
        }
        Device savedDevice = mDeviceCacheMap.get(device.getDeviceId());
        if (savedDevice == null) {
            savedDevice = new Device();
            savedDevice.setDeviceId(device.getDeviceId());
        }
        UserCache userCache = UserCache.getCache();
        User user = userCache.getUser();
        savedDevice.setAccessAuth(user.getUserToken(), user.getPassword());
        savedDevice.setAlias(device.getAlias());
        // Reset to IPC so setDeviceType starts from a known value; any type it does not match
        // stays IPC.
        savedDevice.setDeviceType(DeviceType.IPC);
        savedDevice.setSn(device.getSn());
        savedDevice.setCollectionType(device.getCollectionType());
        savedDevice.setGetType(device.getGetType());
        savedDevice.setIp(device.getIp());
        savedDevice.setOnlineType(device.getOnlineType());
        savedDevice.setOwnerAccount(device.getOwnerAccount());
        savedDevice.setOwnerAlias(device.getOwnerAlias());
        savedDevice.setShareType(device.getShareType());
        savedDevice.setProductTypes(device.getProductTypes());
        savedDevice.setChannelNum(device.getChannelNum());
        savedDevice.setLocation(device.getLocation());
        savedDevice.setSupportNetworkConfigureMethods(device.getSupportNetworkConfigureMethods());
        savedDevice.setFeatures(device.getFeatures());
        setDeviceType(savedDevice);
        setProductType(savedDevice);
        savedDevice.setHubDeviceId(device.getHubDeviceId());
        mDeviceCacheMap.put(savedDevice.getDeviceId(), savedDevice);
        return true;
    }

    /**
     * Same copy as the Device overload, but it parses raw response fields and never sets get type,
     * so an existing entry keeps its earlier value.
     */
    public synchronized boolean updateDevice(SubDeviceListResponse.SubDeviceInfo info) {
        if (info == null) {
            return false;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device device = mDeviceCacheMap.get(info.device_id);
        if (device == null) {
            device = new Device();
            device.setDeviceId(info.device_id);
        }
        UserCache userCache = UserCache.getCache();
        User user = userCache.getUser();
        device.setAccessAuth(user.getUserToken(), user.getPassword());
        device.setAlias(info.like_name);
        // Sub-devices skip setDeviceType and setProductType, so their type stays IPC and their
        // product types stay as parsed.
        device.setDeviceType(DeviceType.IPC);
        device.setSn(info.sn);
        // Each raw code goes through its enum helper before it is stored.
        device.setCollectionType(CollectionType.getCollectionType(info.is_like));
        device.setIp(info.ipaddr);
        device.setOnlineType(OnlineType.getOnlineType(info.online));
        device.setOwnerAccount(info.owner_name);
        device.setOwnerAlias(info.owner_like_name);
        device.setShareType(ShareType.getShareType(info.share_type));
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(info.class_code));
        device.setChannelNum(info.channel_num);
        device.setLocation(info.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(info.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(info.device_feature));
        device.setHubDeviceId(info.hub_id);
        mDeviceCacheMap.put(device.getDeviceId(), device);
        return true;
    }

    /**
     * Like the sub-device overload, but it also sets get type and runs setDeviceType and then
     * setProductType, giving the derived type and a possibly trimmed product list.
     */
    public synchronized boolean updateDevice(UserDeviceListResponse.DeviceInfo info) {
        if (info == null) {
            return false;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<String, Device>();
        }
        Device device = mDeviceCacheMap.get(info.device_id);
        if (device == null) {
            device = new Device();
            device.setDeviceId(info.device_id);
        }
        UserCache userCache = UserCache.getCache();
        User user = userCache.getUser();
        device.setAccessAuth(user.getUserToken(), user.getPassword());
        device.setAlias(info.like_name);
        device.setDeviceType(DeviceType.IPC);
        device.setSn(info.sn);
        device.setCollectionType(CollectionType.getCollectionType(info.is_like));
        device.setGetType(GetType.getGetType(info.get_type));
        device.setIp(info.ipaddr);
        device.setOnlineType(OnlineType.getOnlineType(info.online));
        device.setOwnerAccount(info.owner_name);
        device.setOwnerAlias(info.owner_like_name);
        device.setShareType(ShareType.getShareType(info.share_type));
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(info.class_code));
        device.setChannelNum(info.channel_num);
        device.setLocation(info.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(info.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(info.device_feature));
        setDeviceType(device);
        setProductType(device);
        device.setHubDeviceId(info.hub_id);
        mDeviceCacheMap.put(device.getDeviceId(), device);
        return true;
    }

    /**
     * Sets the device alias on every cached device whose owner account equals owner.
     */
    public synchronized void updateDeviceAccountAlias(String owner, String accountName) {
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (device.getOwnerAccount().equals(owner)) {
                    device.setAlias(accountName);
                }
            }
        }
    }

    public synchronized void updateDeviceAlias(String deviceId, String deviceAlias) {
        Device device = getDevice(deviceId);
        if (device != null) {
            device.setAlias(deviceAlias);
        }
    }

    /**
     * Ignored when the device is not cached, so constraints can only be attached after the device
     * has been added.
     */
    public synchronized void updateIotDeviceConstraint(String deviceId,
                                                       HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap) {
        if (containDevice(deviceId)) {
            Device device = getDevice(deviceId);
            device.setConstraintHashMap(constraintHashMap);
        }
    }

    /**
     * Entries whose device id is not cached are skipped.
     */
    public void updateRomState(List<RomCheckEntity> romInfoList){
        // A null list does nothing; ROM info is set on the cached Device object itself, so later
        // getDevice calls see it.
        if (romInfoList != null) {
            for (RomCheckEntity entity : romInfoList) {
                Device device = getDevice(entity.deviceId);
                if (device != null) {
                    device.setRomInfo(entity);
                }
            }
        }
    }
}
