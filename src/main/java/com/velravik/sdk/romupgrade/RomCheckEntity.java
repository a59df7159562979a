/*
 * Holds one device's firmware check outcome. It has the device firmware status, versions, change
 * log, download URL and checksum. It also has Wi-Fi module status and versions, which only
 * IoTRomCheckResult fills.
 */
package com.velravik.sdk.romupgrade;

import java.io.Serializable;

/**
 * Summary: 一台设备的固件检测结果; IoT单品另有Wi-Fi模组固件的状态与版本
 */
public class RomCheckEntity implements Serializable {
    public String deviceId;

    // 设备固件
    public RomStatus romStatus;
    public String curRomVersion;
    public String newRomVersion;
    public String changeLog;
    public String downloadUrl;
    public String romMd5;

    // Wi-Fi模组固件(仅IoT单品)
    public RomStatus wifiRomStatus;
    public String curWifiRomVersion;
    public String newWifiRomVersion;
}
