/*
 * Takes the single device in a plug-in device-info response and makes DeviceCache hold that device
 * alone, with fresh data. It then keeps the cached Device, an ownership flag and a device count.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;

import java.util.ArrayList;

public class PlugGetDeviceInfoResult extends PlatformApiResult<PlugGetDeviceInfoResponse> {

    private Device mDevice;
    private boolean isMyDevice;
    private int deviceNum;

    public PlugGetDeviceInfoResult(PlugGetDeviceInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(PlugGetDeviceInfoResponse response) {
        // With a null body nothing changes: the cache is left alone, mDevice stays null,
        // isMyDevice false and deviceNum 0.
        if (response.body != null) {
            ArrayList<PlugGetDeviceInfoResponse.PlugDeviceInfo> list = new ArrayList<>();
            list.add(response.body);
            // Every other cached device is dropped, so the cache holds only the device the plug-in
            // works on; that one is then refreshed in place.
            DeviceCache.getInstance().removeDeletePlugDevice(list);
            DeviceCache.getInstance().updateDevice(response.body);
            // Reads the device back from the cache after updateDevice, so callers get the cached
            // object.
            mDevice = DeviceCache.getInstance().getDevice(response.body.device_id);
            // Ownership is true only when device_owner equals 1; any other value means not owned.
            isMyDevice = (response.body.device_owner == 1);
            deviceNum = response.body.device_num;
        }
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public Device getmDevice() {
        return mDevice;
    }

    public boolean isMyDevice() {
        return isMyDevice;
    }

}
