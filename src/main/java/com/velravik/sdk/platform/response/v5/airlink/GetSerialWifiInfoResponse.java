/*
 * Holds one Body of serial wifi data plus its check_code, and serial_data must be decoded before
 * use.
 */
package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetSerialWifiInfoResponse extends BaseResponse {
    public Body body;

    public static class Body {
        // Base64
        public String serial_data;
        public String check_code;
    }
}
