/*
 * Turns a user's device-list response into Device objects by writing each entry into DeviceCache
 * and reading the cached object back.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse.DeviceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceListResult extends PlatformApiResult<UserDeviceListResponse>{
    private List<Device> mDeviceList;
    private int total;

    public UserDeviceListResult(UserDeviceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceListResponse response) {
        // Each device of the page is put into DeviceCache, and the list holds the cached Device
        // objects. A null body gives an empty list.
        if (response.body == null) {
            mDeviceList = new ArrayList<>();
            return;
        }
        // total counts the entries in this response body; it stays 0 when the body is null.
        total = response.body.size();
        mDeviceList = new ArrayList<>(total);
        for (DeviceInfo deviceInfo : response.body) {
            DeviceCache.getInstance().updateDevice(deviceInfo);
            // The list keeps the response's order.
            mDeviceList.add(DeviceCache.getInstance().getDevice(deviceInfo.device_id));
        }
    }

    public List<Device> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Replaces the list wholesale; the cache and total are left as they are.
     */
    public void setDeviceList(List<Device> deviceList) {
        this.mDeviceList = deviceList;
    }
}
