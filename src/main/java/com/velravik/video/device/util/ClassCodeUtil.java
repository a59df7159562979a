/*
 * Maps a DeviceType onto the product-type strings that identify that kind of device, always
 * returning a one-element array built from ProductType.getType().
 */
package com.velravik.video.device.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.ProductType;

public class ClassCodeUtil {

    /**
     * Every DVR and NVR variant, including the split and no-mix ones, becomes the plain DVR or NVR
     * product type. The checks use ==, so a null deviceType throws nothing and reaches the final
     * branch.
     */
    public static String[] convertClassCode(DeviceType deviceType) {
        if (deviceType == DeviceType.DVR
                || deviceType == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                || deviceType == DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL
                || deviceType == DeviceType.DVR_SPLIT) {

            return new String[]{
                    ProductType.DVR.getType(),
            };
        } else if (deviceType == DeviceType.NVR
                || deviceType == DeviceType.NVR_NO_MIX_MULTI_CHANNEL
                || deviceType == DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL
                || deviceType == DeviceType.NVR_SPLIT) {

            return new String[]{
                    ProductType.NVR.getType(),
            };
        } else if (deviceType == DeviceType.IPC) {

            return new String[]{
                    ProductType.IPC.getType(),
            };
        } else if (deviceType == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {
            return new String[]{
                    ProductType.VISUAL_GARAGE_DOOR.getType(),
            };
        } else if (deviceType == DeviceType.RING) {
            return new String[]{
                    ProductType.DOORBELL.getType(),
            };
        } else {
            // Any type not named above, null included, is reported as an IPC.
            return new String[]{
                    ProductType.IPC.getType(),
            };
        }
    }
}
