/*
 * Holds the connect parameters for one device: id, type, live mode, connect way and login name and
 * password. All but id and type have defaults.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;

public class CmdDeviceInfo {
    /**
     * Stored as the enum's magic name, not the enum. The default is the VIDEO constant's name.
     */
    String connectWay = ConnectWay.VIDEO.getMagicName();
    String device_id;
    /**
     * The name and password both default to "admin" until set.
     */
    String device_name = "admin";
    String device_pass = "admin";
    DeviceType device_type;
    LiveType live_type = LiveType.NORMAL;

    public String getConnectWay() {
        return this.connectWay;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public String getDevice_pass() {
        return this.device_pass;
    }

    public DeviceType getDevice_type() {
        return this.device_type;
    }

    public LiveType getLive_type() {
        return this.live_type;
    }

    /**
     * Takes the enum but keeps only its name, so getConnectWay returns a String. A null argument
     * throws NullPointerException.
     */
    public void setConnectWay(ConnectWay connectWay) {
        this.connectWay = connectWay.getMagicName();
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_pass(String device_pass) {
        this.device_pass = device_pass;
    }

    public void setDevice_type(DeviceType device_type) {
        this.device_type = device_type;
    }

    public void setLive_type(LiveType live_type) {
        this.live_type = live_type;
    }

    /**
     * connectWay is left out of this text.
     */
    public String toString() {
        return "CmdDeviceInfo{device_id='" + this.device_id + "', device_type=" + this.device_type + ", live_type=" + this.live_type + ", device_name='" + this.device_name + "', device_pass='" + this.device_pass + "'}";
    }
}
