/*
 * Holds the reply to adding a sub-device to an infrared hub, returning the hub id and the
 * sub-device id.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 向红外网关添加子设备的结果
 */
public class InfraredHubAddDeviceResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String hub_id;
        public String sub_device_id;
    }
}
