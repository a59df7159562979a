/*
 * Builds the GetWifiDevices command from an ssid and an already encrypted password.
 */
package com.velravik.sdk.platform.request.v5.airlink;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 查询连在指定Wi-Fi上的设备
 */
public class GetWifiDevicesRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String ssid;
        // 已加密的Wi-Fi密码
        public String password;
    }

    public GetWifiDevicesRequest(int reqId, String ssid, String encryptedPassword) {
        super("GetWifiDevices", reqId);
        body.ssid = ssid;
        body.password = encryptedPassword;
    }

    @Override
    public boolean verifyParameters() {
        // Only the ssid is required, so a null or empty password still passes.
        return !TextUtils.isEmpty(body.ssid);
    }
}
