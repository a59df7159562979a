/*
 * Derives the cloud ServiceType for a device from its DeviceType rather than its product types.
 * Every DVR and NVR variant is grouped under DVR_NVR, RING maps to DOORBELL, and the garage door
 * opener with camera maps to GARAGE_DOOR.
 */
package com.velravik.video.device.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.device.Device;

public class ServiceTypeUtil {

    public static ServiceType getServiceType(Device device) {
        if (device == null) {
            // A null device gets PERSONAL_CLOUD_STORAGE, a type that no DeviceType branch returns.
            return ServiceType.PERSONAL_CLOUD_STORAGE;
        }
        if (device.getDeviceType() == DeviceType.IPC) {
            return ServiceType.IPCAM;
        } else if (device.getDeviceType() == DeviceType.DVR_SPLIT
                || device.getDeviceType() == DeviceType.DVR
                || device.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR
                || device.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR_SPLIT) {
            return ServiceType.DVR_NVR;
        }else if (device.getDeviceType() == DeviceType.RING){

            return ServiceType.DOORBELL;
        } else if (device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA){

            return ServiceType.GARAGE_DOOR;
        } else {
            // Unrecognised device types fall back to IPCAM, the same result as DeviceType.IPC.
            return ServiceType.IPCAM;
        }
    }
}
