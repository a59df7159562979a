/*
 * Builds the GetSerialWifiInfo command for one device. It uses an ssid, an already encrypted
 * password, an ip address and an array of wanted return params.
 */
package com.velravik.sdk.platform.request.v5.airlink;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取发给设备串口的Wi-Fi配置数据
 */
public class GetSerialWifiInfoRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String device_id;
        public String ssid;
        // 已加密的Wi-Fi密码
        public String password;
        public String ip_addr;
        public int[] return_params;
    }

    public GetSerialWifiInfoRequest(int reqId, String deviceId, String ssid, String encryptedPassword,
                                    String ipAddr, int[] returnParams) {
        super("GetSerialWifiInfo", reqId);
        body.device_id = deviceId;
        body.ssid = ssid;
        body.password = encryptedPassword;
        body.ip_addr = ipAddr;
        // The array reference is stored as passed, so a null array is kept as null.
        body.return_params = returnParams;
    }

    @Override
    public boolean verifyParameters() {
        // Equivalent to both the device id and the ssid being non-empty. The password, ip and
        // params may be null.
        return !(TextUtils.isEmpty(body.device_id) || TextUtils.isEmpty(body.ssid));
    }
}
