/*
 * Classifies devices by their fisheye feature flags and reads each device's saved install
 * orientation from the global preferences. The inscribed check tests FISH_EYE and the
 * circumscribed check tests FISH_EYE_EXTERNAL; the circumscribed result also picks the default
 * orientation used when none has been stored.
 */
package com.velravik.video.util;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.preference.GlobalPrefs;
import com.obvetro.h5video.app.VideoApplication;
import com.galvotra.fisheye.render.FishEyeRender;

public class FishUtil {

    public static boolean isInSCRIBCircle(Device device) {
        // A null device counts as not fisheye rather than throwing.
        if (device != null && device.getFeatures().contains(Feature.FISH_EYE))
            return true;
        return false;
    }

    public static boolean isCIRCUMCircle(Device device) {
        if (device != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL))
            return true;
        return false;
    }


    public static FishEyeRender.CameraType getCameraType(Device device) {
        return DeviceHelper.isFishExternal(device)?
                FishEyeRender.CameraType.TYPE_100W : FishEyeRender.CameraType.TYPE_130W;
    }

    public static int getFishDisplayScene(String did) {
        if (isCIRCUMCircle(DeviceCache.getInstance().getDevice(did))) {
            // The key is account name + device id + "InstallOrientation", so "abc" and "D1" give
            // abcD1InstallOrientation; the default is 1 for external-fisheye devices and 0
            // otherwise, including ids that DeviceCache does not return.
            return GlobalPrefs.getPreferences(VideoApplication.getInstantce()).getInt(UserCache.getCache().getUser().getAccountName() + did + "InstallOrientation", 1);
        } else {
            return GlobalPrefs.getPreferences(VideoApplication.getInstantce()).getInt(UserCache.getCache().getUser().getAccountName() + did + "InstallOrientation", 0);
        }
    }
}
