/*
 * Builds the IpcRomUpdate request, which tells one device to upgrade with firmware it has
 * downloaded and gives a file type and a test flag.
 */
package com.velravik.sdk.romupgrade.ipc;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 通知ipc用已下载的固件升级
 */
public class IpcRomUpdateRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String device_id;
        public int file_type;
        // 1: 测试升级
        public int is_test;
    }

    public IpcRomUpdateRequest(int requestId, String deviceId, int fileType, boolean isTest) {
        super("IpcRomUpdate", requestId);
        body.device_id = deviceId;
        // fileType is sent unchanged, and verifyParameters does not check it.
        body.file_type = fileType;
        body.is_test = isTest ? 1 : 0;
    }

    @Override
    public boolean verifyParameters() {
        // Only device_id is required; a null or empty id fails the check.
        return !TextUtils.isEmpty(body.device_id);
    }
}
