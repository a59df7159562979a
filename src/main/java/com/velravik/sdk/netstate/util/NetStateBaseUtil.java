/*
 * Reads the active network from ConnectivityManager and classifies it at two depths. getNetType
 * gives NONE, WIFI, MOBILE or OTHER, and getNetDetailType further splits mobile into 2G, 3G and
 * 4G. Every call queries the system again and nothing is cached. A missing context or a network
 * that is not connected always yields NONE.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.utils.ContextUtil;

/**
 * State of the active network, read from ConnectivityManager with the SDK's application context.
 */
public class NetStateBaseUtil {

    private NetStateBaseUtil() {
    }

    /**
     * @return the active network, or null when there is none or the SDK has no context yet
     */
    public static NetworkInfo getNetWorkInfo() {
        // Before the SDK has a context, every method here reports no network.
        Context context = ContextUtil.get().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that null passes
        // through to the callers below.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getNetWorkInfo();
        // A network that exists but is still connecting or disconnecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static NetType getNetType() {
        NetworkInfo info = getNetWorkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any active type other than Wi-Fi or mobile, for example Ethernet, becomes OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            default:
                return NetType.OTHER;
        }
    }

    /**
     * Mobile networks are told apart by the generation of their radio technology.
     */
    public static NetDetailType getNetDetailType() {
        NetworkInfo info = getNetWorkInfo();
        if (info == null || !info.isConnected()) {
            return NetDetailType.NONE;
        }
        // Wi-Fi and non-mobile types are settled before the subtype is read, since the subtype is
        // only meaningful for mobile radio technologies.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetDetailType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetDetailType.OTHER;
        }
        // The subtype picks the generation. For example, a subtype of HSPAP gives MOBILE_3G and
        // LTE gives MOBILE_4G. Any subtype not listed, including later generations, falls through
        // to OTHER, not to a mobile type.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetDetailType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetDetailType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetDetailType.MOBILE_4G;
            default:
                return NetDetailType.OTHER;
        }
    }
}
