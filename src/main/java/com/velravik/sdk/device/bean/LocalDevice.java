/*
 * Describes a device found on the local network: its serial, IP address and netmask, a port, an
 * id, an API version string and its DeviceType. Every field is read and written through plain
 * accessors, and toString prints them all on one line for logging.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.DeviceType;

/**
 * des:局域网设备信息
 */
public class LocalDevice {

    String sn;
    String ip;
    String netmask;
    int p2pport;
    String device_id;
    String version_api;
    DeviceType device_type;
    /**
     * Tells whether ch_num was supplied. When it is false, ch_num reads as the int default 0,
     * which should not be taken as a real channel count.
     */
    boolean has_ch_num;
    int ch_num;

    public int getCh_num() {
        return ch_num;
    }

    public String getDevice_id() {
        return device_id;
    }

    public DeviceType getDevice_type() {
        return device_type;
    }

    public String getIp() {
        return ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public int getP2pport() {
        return p2pport;
    }

    public String getSn() {
        return sn;
    }

    public String getVersion_api() {
        return version_api;
    }

    public boolean isHas_ch_num() {
        return has_ch_num;
    }

    public void setCh_num(int ch_num) {
        this.ch_num = ch_num;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(DeviceType device_type) {
        this.device_type = device_type;
    }

    public void setHas_ch_num(boolean has_ch_num) {
        this.has_ch_num = has_ch_num;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setP2pport(int p2pport) {
        this.p2pport = p2pport;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVersion_api(String version_api) {
        this.version_api = version_api;
    }

    /**
     * Strings are printed in single quotes, while numbers, booleans and the DeviceType are printed
     * bare. A null sn therefore shows as sn='null', and a null type shows as device_type=null.
     */
    @Override
    public String toString() {
        return "LocalDevice{" +
                "sn='" + sn + '\'' +
                ", ip='" + ip + '\'' +
                ", netmask='" + netmask + '\'' +
                ", p2pport=" + p2pport +
                ", device_id='" + device_id + '\'' +
                ", version_api='" + version_api + '\'' +
                ", device_type=" + device_type +
                ", has_ch_num=" + has_ch_num +
                ", ch_num=" + ch_num +
                '}';
    }
}
