/*
 * Turns a base-info reply covering several devices into base-info entities, and feeds part of each
 * into the shared device cache. createBy copies each body entry into a new entity, converting
 * class codes and network settings through the enum helpers. It then passes the finished entity to
 * updateDevInfo, which writes its photo path and MAC onto the cached device of the same id.
 * getDeviceBaseInfoList returns the entities in reply order.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>返回｛@DeviceBaseInfo｝</b>设备基本信息，
 * 包括设备 ID 号、图片路径、 产品型号、工厂名、官网地址、商城地址、logo图片地址
 * 支持的网络设置方式、 MAC 地址、 序列号、 是否为多媒体类设备信息
 */
public class DeviceBaseInfoResultV4 extends PlatformApiResult<DeviceBaseInfoResponseV4> {

    private List<DeviceBaseInfo> infos;

    public DeviceBaseInfoResultV4(DeviceBaseInfoResponseV4 baseResponseStringParser) {
        super(baseResponseStringParser);
    }

    private List<NetworkConfigureMethod> supportedNetworks(List<Integer> values) {
        final List<NetworkConfigureMethod> list = new ArrayList<>();
        if (values != null) {
            for (int i : values) {
                list.add(NetworkConfigureMethod.getNetworkConfigureMethod(i));
            }
        }
        return list;
    }

    // Copies the photo URL and MAC into the cached device, if one is cached
    private void updateDevInfo(DeviceBaseInfo info) {
        // A null entity, or an id the cache does not hold, changes nothing.
        if (info != null) {
            Device device = DeviceCache.getInstance().getDevice(info.getDeviceId());
            if (device != null) {
                device.setPhotoUrl(info.getPhotoPath());
                device.setMac(info.getMac());
            }
        }
    }

    @Override
    public void createBy(DeviceBaseInfoResponseV4 response) {
        // Recreated per call, so the list is non-null and holds exactly one entity per body entry,
        // or none when the body is null.
        infos = new ArrayList<>();
        List<DeviceBaseInfoResponseV4.Body> s_infos = response.body;
        if (s_infos != null) {
            for (DeviceBaseInfoResponseV4.Body info : s_infos) {
                DeviceBaseInfo deviceBaseInfo = new DeviceBaseInfo();
                deviceBaseInfo.setDeviceId(info.device_id);
                deviceBaseInfo.setPhotoPath(info.photo_path);
                deviceBaseInfo.setProductMode(info.product_mode);
                deviceBaseInfo.setFactoryName(info.fac_name);
                deviceBaseInfo.setFactoryWebsite(info.fac_website);
                deviceBaseInfo.setFactoryMallSite(info.fac_mallsite);
                deviceBaseInfo.setFactoryLogoPath(info.fac_logopath);
                // The raw class code and network list are handed to helper methods rather than
                // stored as raw values.
                deviceBaseInfo.setProductTypes(ProductType.handleDeviceProductCodeArg(info.class_code));
                deviceBaseInfo.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(info.sup_netset));
                // Media is true only when is_media equals 1.
                deviceBaseInfo.setMedia(info.is_media == 1);
                deviceBaseInfo.setMac(info.mac);
                deviceBaseInfo.setSn(info.sn);
                infos.add(deviceBaseInfo);

                // Called only once the entity is fully filled, so the cache receives this reply's
                // photo path and MAC.
                updateDevInfo(deviceBaseInfo);
            }
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfoList() {
        return infos;
    }
}
