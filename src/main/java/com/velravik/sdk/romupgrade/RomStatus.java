/*
 * Maps numeric firmware status codes to constants. Codes 2 and 6 have no constant.
 */
package com.velravik.sdk.romupgrade;

/**
 * Summary: 设备固件状态
 */
public enum RomStatus {
    //已是最新ROM版本,无须升级
    NO_NEED(0),
    //设备有新ROM版本,立即升级
    NEED_UPGRADE(1),
    //新ROM下载中
    DOWNLOADING(3),
    //正在升级ROM
    UPGRADING(4),

    //ROM升级失败
    UPGRADE_FAILED(5),

    //新ROM下载完成
    NEW_ROM_DOWNLOAD_COMPLETE(7);
    private int status;

    RomStatus(int status) {
        this.status = status;
    }


    /**
     * Linear search over the constants. An unmatched code, such as 2, returns null, so callers
     * must handle null.
     */
    public static RomStatus getStatus(int status) {
        for (RomStatus s : values()) {
            if (status == s.getStatus()) {
                return s;
            }
        }
        return null;
    }

    public int getStatus() {
        return status;
    }
}
