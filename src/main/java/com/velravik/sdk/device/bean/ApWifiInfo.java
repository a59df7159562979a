/*
 * Describes one Wi-Fi access point: its name, password, encryption type and signal quality.
 * Natural ordering puts the strongest signal first.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.WifiEncodeType;

public class ApWifiInfo implements Comparable<ApWifiInfo> {
    WifiEncodeType enc_type;
    String essid;
    String pwd;
    int quality;

    @Override // java.lang.Comparable
    public int compareTo(ApWifiInfo another) {
        if (getQuality() > another.getQuality()) {
            return -1;
        }
        return getQuality() == another.getQuality() ? 0 : 1;
    }

    public WifiEncodeType getEnc_type() {
        return this.enc_type;
    }

    public String getEssid() {
        return this.essid;
    }

    public String getPwd() {
        return this.pwd;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setEnc_type(WifiEncodeType enc_type) {
        this.enc_type = enc_type;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * The password is left out of this text.
     */
    public String toString() {
        return "ApWifiInfo{essid='" + this.essid + "', enc_type=" + this.enc_type + ", quality=" + this.quality + '}';
    }
}
