/*
 * Lists the sub devices of a parent by going through DeviceCache rather than building objects
 * here. The constructor only passes the reply to the base class, so subDevices is null until
 * createBy runs. For each entry, createBy first updates the cache and then reads the device back
 * by its id.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse.SubDeviceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.SubDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub devices of a parent device. Each one is put into DeviceCache (with the parent as its
 * hub id), and the list holds the cached Device objects. Only createBy fills it (the wrapper
 * calls it once per reply), so the cache is written once.
 */
public class SubDeviceListResult extends PlatformApiResult<SubDeviceListResponse> {
    private List<Device> subDevices;

    public SubDeviceListResult(SubDeviceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(SubDeviceListResponse response) {
        subDevices = new ArrayList<>();
        if (response.body != null) {
            for (SubDeviceInfo subDeviceInfo : response.body) {
                DeviceCache.getInstance().updateDevice(subDeviceInfo);
                // Reading the device back after the update puts the cache's own Device instance in
                // the list. If the cache returns null for that id, null is added.
                subDevices.add(DeviceCache.getInstance().getDevice(subDeviceInfo.device_id));
            }
        }
    }

    public List<Device> getSubDevices() {
        return subDevices;
    }
}
