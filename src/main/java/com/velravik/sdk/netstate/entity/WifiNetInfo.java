/*
 * Wi-Fi network snapshot that holds a password, quality, DHCP info, link speed and BSSID besides
 * the base SSID. A chained Builder fills it, and build() copies every builder field into the new
 * instance. The type is fixed to WIFI, so the builder has no type setter.
 */
package com.velravik.sdk.netstate.entity;

import android.net.DhcpInfo;
import android.text.TextUtils;

import com.velravik.sdk.netstate.constant.NetType;

/**
 * Wifi network info, created through its Builder.
 */
public final class WifiNetInfo extends BaseNetInfo {

    private String password;
    private int quality;   //链接质量
    private DhcpInfo dhcpInfo;
    private int linkSpeed;
    private String bssid;

    private WifiNetInfo(Builder builder) {
        // Set here whatever the builder holds, so every instance starts as NetType.WIFI until
        // setType changes it.
        this.type = NetType.WIFI;
        this.ssid = builder.ssid;
        this.password = builder.password;
        this.quality = builder.quality;
        this.dhcpInfo = builder.dhcpInfo;
        this.linkSpeed = builder.linkSpeed;
        this.bssid = builder.bssid;
    }


    public String getBssid() {
        return bssid;
    }

    public DhcpInfo getDhcpInfo() {
        return dhcpInfo;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public NetType getNetType() {
        return type;
    }

    public String getPassword() {
        return password;
    }

    public int getQuality() {
        return quality;
    }

    public static class Builder {
        private String ssid;
        private String password;
        /**
         * quality and linkSpeed stay 0, and the object fields stay null, when their setters are
         * never called.
         */
        private int quality;
        private DhcpInfo dhcpInfo;
        private int linkSpeed;
        private String bssid;

        public WifiNetInfo build() {
            return new WifiNetInfo(this);
        }

        public Builder setBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public Builder setDhcpInfo(DhcpInfo dhcpInfo) {
            this.dhcpInfo = dhcpInfo;
            return this;
        }

        public Builder setLinkSpeed(int linkSpeed) {
            this.linkSpeed = linkSpeed;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Removes every double quote, so "\"Home\"" becomes Home. Null and empty values pass
         * through unchanged because TextUtils.isEmpty guards the indexOf call.
         */
        public Builder setSSid(String ssid) {
            if (!TextUtils.isEmpty(ssid)) {
                if (ssid.indexOf("\"") >= 0) {
                    ssid = ssid.replace("\"", "");
                }
            }
            this.ssid = ssid;
            return this;
        }
    }
}
