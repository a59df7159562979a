/*
 * Builds the IpcRomDownload request, which points one device at a firmware download URL and says
 * whether to upgrade as soon as the download ends.
 */
package com.velravik.sdk.romupgrade.ipc;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 通知ipc下载新固件
 */
public class IpcRomDownloadRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String device_id;
        public String down_url;
        // 1: 下载完成后立即升级
        public int upgrade_now;
    }

    public IpcRomDownloadRequest(int requestId, String deviceId, String downloadUrl, boolean needUpgradeImmediately) {
        super("IpcRomDownload", requestId);
        body.device_id = deviceId;
        body.down_url = downloadUrl;
        // The flag is sent as 1 for true and 0 for false.
        body.upgrade_now = needUpgradeImmediately ? 1 : 0;
    }

    @Override
    public boolean verifyParameters() {
        // TextUtils.isEmpty is true for null and for the empty string, so either field missing
        // fails the check.
        return !(TextUtils.isEmpty(body.device_id) || TextUtils.isEmpty(body.down_url));
    }
}
