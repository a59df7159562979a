/*
 * Builds the user's device list from a device list reply while keeping the shared DeviceCache in
 * step with that reply. createBy first hands the whole body to the cache, then for each entry
 * updates the cache and adds the device the cache returns for that id. getDeviceIds derives ids
 * from the resulting list.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceListResult extends PlatformApiResult<UserDeviceListResponse> {

    private int total;
    private List<Device> mDeviceList;

    public GetDeviceListResult(UserDeviceListResponse baseResponseStringParser) {
        super(baseResponseStringParser);
    }

    @Override
    public void createBy(UserDeviceListResponse response) {
        // The body must be non-null here; its size gives total and presizes the list.
        total = response.body.size(); //本次请求获取到的记录

        mDeviceList = new ArrayList<>(total);
        List<String> ids = new ArrayList<>();

        // Runs once with the full body, before any single device is updated.
        DeviceCache.getInstance().removeDeleteDevice(response.body);
        for (UserDeviceListResponse.DeviceInfo deviceInfo : response.body) {
            DeviceCache.getInstance().updateDevice(deviceInfo);
            // Looked up after updateDevice, so the entry reflects this reply's data for that id.
            mDeviceList.add(DeviceCache.getInstance().getDevice(deviceInfo.device_id));
            ids.add(deviceInfo.device_id);
        }
    }

    public List<String> getDeviceIds() {
        // A new list is built on each call, in list order, and it is empty when no device list is
        // held.
        List<String> deviceIds = new ArrayList<>();
        if (mDeviceList != null) {
            for (Device device : mDeviceList) {
                deviceIds.add(device.getDeviceId());
            }
        }
        return deviceIds;
    }

    public List<Device> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Replaces only the list; total and the cache are left as they are.
     */
    public void setDeviceList(List<Device> deviceList) {
        mDeviceList = deviceList;
    }
}
