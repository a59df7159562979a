/*
 * Reports whether Google Play services can be used on this device.
 */
package com.velravik.video.util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obvetro.h5video.app.VideoApplication;

/**
 * 服务相关工具类
 */
public class ServiceUtils {

    /**
     * 判断谷歌服务是否可用
     */
    public static boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailabily = GoogleApiAvailability.getInstance();
        int status = apiAvailabily.isGooglePlayServicesAvailable(VideoApplication.getInstantce());
        // A version that only needs an update still counts as available; any other non-success
        // status returns false.
        return status == ConnectionResult.SUCCESS || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }
}
