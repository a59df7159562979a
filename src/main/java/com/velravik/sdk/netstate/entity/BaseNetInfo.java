/*
 * Holds the SSID and NetType fields shared by the mobile and Wi-Fi subclasses, which fill them
 * from their builders.
 */
package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

/**
 * @categroy NetState 网络的基本信息类
 * 可区分wifi还是mobile
 */
public class BaseNetInfo {

    public String ssid;
    public NetType type; //网络类型

    /**
     * Fetches fresh info from NetStateDetailUtil for this object's type instead of returning this
     * object; a type of NONE, OTHER or null gives null.
     */
    private BaseNetInfo getNetInfo() {
        BaseNetInfo baseNetInfo = null;
        baseNetInfo = type == NetType.MOBILE ? NetStateDetailUtil.getCurrentMobileInfo()
                : type == NetType.WIFI ? NetStateDetailUtil.getCurrentWifiInfo()
                : null;
        return baseNetInfo;
    }

    /**
     * Like getWifiNetInfo, this reads the current mobile info only when this object's type is
     * MOBILE.
     */
    protected MobileNetInfo getMobileNetInfo() {
        return type == NetType.MOBILE ? NetStateDetailUtil.getCurrentMobileInfo() : null;
    }

    /**
     * 如果当前网络为Wifi网络, 则返回当前wifi网络信息, 否则返回Null.
     *
     * @return null if current network is not it.
     */
    protected WifiNetInfo getWifiNetInfo() {
        return type == NetType.WIFI ? NetStateDetailUtil.getCurrentWifiInfo() : null;
    }

    public String getSsid() {
        return ssid;
    }

    public NetType getType() {
        return type;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setType(NetType type) {
        this.type = type;
    }

}
