/*
 * Builds DeviceBaseInfo records from a device info response and copies their photo path and MAC
 * into any matching cached Device. createBy maps each body entry, converting the class code
 * through ProductType and the network setup value through NetworkConfigureMethod. It then calls
 * updateDevInfo for that entry.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoResult extends PlatformApiResult<DeviceInfoResponse> {
    public DeviceInfoResult(DeviceInfoResponse baseResponse) {
        super(baseResponse);
    }

    /**
     * Replaced by a new list on every createBy call, and empty rather than null when the body is
     * null.
     */
    List<DeviceBaseInfo> deviceBaseInfos;

    /**
     * Only photo path and MAC are written back, and devices absent from the cache are skipped.
     */
    private void updateDevInfo(DeviceBaseInfo deviceBaseInfo) {
        if (null != deviceBaseInfo) {
            Device device = DeviceCache.getInstance().getDevice(deviceBaseInfo.getDeviceId());
            if (null != device) {
                // The response values are passed through as they are, null included.
                device.setPhotoUrl(deviceBaseInfo.getPhotoPath());
                device.setMac(deviceBaseInfo.getMac());
            }
        }
    }

    @Override
    public void createBy(DeviceInfoResponse baseResponse) {
        deviceBaseInfos = new ArrayList<>();
        List<DeviceInfoResponse.Body> bodyList = baseResponse.body;
        if (null != bodyList) {
            for (DeviceInfoResponse.Body body : bodyList) {
                DeviceBaseInfo deviceBaseInfo = new DeviceBaseInfo();
                deviceBaseInfo.setDeviceId(body.device_id);
                deviceBaseInfo.setPhotoPath(body.photo_path);
                deviceBaseInfo.setProductMode(body.product_mode);
                deviceBaseInfo.setFacPhone(body.fac_phone);
                deviceBaseInfo.setFactoryName(body.fac_name);
                deviceBaseInfo.setFactoryWebsite(body.fac_website);
                deviceBaseInfo.setFactoryMallSite(body.fac_mallsite);
                deviceBaseInfo.setFactoryLogoPath(body.fac_logopath);
                deviceBaseInfo.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                deviceBaseInfo.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(body.sup_netset));
                // Media is set true when is_media is not 0.
                deviceBaseInfo.setMedia(body.is_media != 0);
                deviceBaseInfo.setMac(body.mac);
                deviceBaseInfos.add(deviceBaseInfo);
                // Called for each entry, so the cache is updated while the list is being built.
                updateDevInfo(deviceBaseInfo);
            }
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfos() {
        return deviceBaseInfos;
    }
}
