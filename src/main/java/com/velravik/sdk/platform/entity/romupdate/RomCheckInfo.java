/*
 * Carries one device's firmware check result: current and newest version strings, an update flag,
 * download location, checksum, change log and a creation time. All values are stored as given; no
 * method compares versions or derives one field from another.
 */
package com.velravik.sdk.platform.entity.romupdate;

import java.io.Serializable;

/**
 * 设备固件版本检查的结果
 */
public class RomCheckInfo implements Serializable {

    private String deviceId;
    private String currentRomVersion;
    private String newestRomVersion;
    /**
     * Stored on its own rather than computed from the two version strings, so it can disagree with
     * them if set inconsistently; a new object reads false.
     */
    private boolean hasUpdate;
    private String downloadUrl;
    private String fileMd5;
    private String changeLog;
    private long createTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCurrentRomVersion() {
        return currentRomVersion;
    }

    public void setCurrentRomVersion(String currentRomVersion) {
        this.currentRomVersion = currentRomVersion;
    }

    public String getNewestRomVersion() {
        return newestRomVersion;
    }

    public void setNewestRomVersion(String newestRomVersion) {
        this.newestRomVersion = newestRomVersion;
    }

    /**
     * Bean naming for the boolean hasUpdate yields isHasUpdate, so introspection sees a property
     * named hasUpdate.
     */
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
