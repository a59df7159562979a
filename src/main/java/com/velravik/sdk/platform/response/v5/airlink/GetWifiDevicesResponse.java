/*
 * Holds the list of wifi devices found, each Body giving a device id and its IP address.
 */
package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetWifiDevicesResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String ip_addr;
    }
}
