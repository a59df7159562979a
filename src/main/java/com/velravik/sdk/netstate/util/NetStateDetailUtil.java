/*
 * Builds fuller descriptions of the current network. getCurrentNetInfo picks the Wi-Fi or mobile
 * builder according to NetStateBaseUtil.getNetType, and getCurrentNetId turns the result into a
 * string key. Three volatile static fields hold the previous and current network info and the
 * linked ssid, and only the save methods write them. The getters reread system services on every
 * call and do not use those fields.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.entity.MobileNetInfo;
import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.utils.ContextUtil;

/**
 * Details of the current Wi-Fi or mobile network, and the network seen before and after the last
 * change (kept by NetCheckReceiver).
 */
public class NetStateDetailUtil {

    /**
     * Net id used while there is no network.
     */
    private static final String NO_NET_ID = "none";
    /**
     * Keeps mobile ids apart from Wi-Fi ssids. For example, operator code 12345 gives the id
     * "mobile:12345".
     */
    private static final String MOBILE_NET_ID_PREFIX = "mobile:";

    /**
     * volatile makes each save visible to other threads without locking. Each field is replaced as
     * a whole and never changed in place.
     */
    private static volatile BaseNetInfo sPreNetInfo;
    private static volatile BaseNetInfo sCurrentNetInfo;
    private static volatile String sLinkedSsid;

    private NetStateDetailUtil() {
    }

    /**
     * @return the Wi-Fi the phone is on, or null when the active network is not Wi-Fi
     */
    public static WifiNetInfo getCurrentWifiInfo() {
        Context context = ContextUtil.get().getContext();
        // The type check comes first, so the method returns null whenever the active network is
        // not Wi-Fi.
        if (context == null || NetStateBaseUtil.getNetType() != NetType.WIFI) {
            return null;
        }
        // WifiManager is fetched through the application context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        // The SSID is passed on exactly as WifiInfo.getSSID returns it, usually in double quotes.
        // The RSSI is reduced to 5 levels, 0 to 4, so a strong signal gives 4.
        return new WifiNetInfo.Builder()
                .setSSid(wifiInfo.getSSID())
                .setBssid(wifiInfo.getBSSID())
                .setLinkSpeed(wifiInfo.getLinkSpeed())
                .setQuality(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5))
                .setDhcpInfo(wifiManager.getDhcpInfo())
                .build();
    }

    /**
     * @return the mobile network the phone is on (its ssid is the operator code), or null when the
     * active network is not mobile
     */
    public static MobileNetInfo getCurrentMobileInfo() {
        Context context = ContextUtil.get().getContext();
        if (context == null || NetStateBaseUtil.getNetType() != NetType.MOBILE) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the carrier is null and the ssid falls back to just
        // "mobile:".
        String carrier = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
        return new MobileNetInfo.Builder()
                .setNetType(NetType.MOBILE)
                .setCarrier(carrier)
                .setSSid(MOBILE_NET_ID_PREFIX + (operator == null ? "" : operator))
                .builder();
    }

    public static BaseNetInfo getCurrentNetInfo() {
        NetType netType = NetStateBaseUtil.getNetType();
        if (netType == NetType.WIFI) {
            return getCurrentWifiInfo();
        } else if (netType == NetType.MOBILE) {
            return getCurrentMobileInfo();
        }
        // Also returns null for NONE and OTHER, because only Wi-Fi and mobile have a builder here.
        return null;
    }

    /**
     * Names the current network for per-network caches (such as the usable platform ports): the
     * ssid on Wi-Fi, "mobile:" and the operator code on mobile, "none" without network.
     */
    public static String getCurrentNetId() {
        BaseNetInfo info = getCurrentNetInfo();
        // Fallback when no ssid is available. With no network the id is "none"; otherwise it is
        // NetType.getString of the type, for example when Wi-Fi is active but its info could not
        // be read.
        if (info == null || info.getSsid() == null || info.getSsid().isEmpty()) {
            NetType netType = NetStateBaseUtil.getNetType();
            return netType == NetType.NONE ? NO_NET_ID : NetType.getString(netType);
        }
        return info.getSsid();
    }

    /**
     * Overwrites the stored previous network info; a null value is stored as given.
     */
    public static void savePreNetInfo(BaseNetInfo info) {
        sPreNetInfo = info;
    }

    public static void saveCurrentNetInfo(BaseNetInfo info) {
        sCurrentNetInfo = info;
    }

    public static void saveLinkedSsid(String ssid) {
        sLinkedSsid = ssid;
    }
}
