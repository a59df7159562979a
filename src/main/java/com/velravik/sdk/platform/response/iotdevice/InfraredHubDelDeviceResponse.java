/*
 * Holds the reply to deleting an infrared sub-device, echoing the hub id and the removed
 * sub-device id.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 删除红外子设备的结果
 */
public class InfraredHubDelDeviceResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String hub_id;
        public String sub_device_id;
    }
}
