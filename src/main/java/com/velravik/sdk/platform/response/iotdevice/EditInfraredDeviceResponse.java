/*
 * Holds the reply to renaming an infrared sub-device, echoing the hub, sub-device and new
 * like_name.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 修改红外子设备别名的结果
 */
public class EditInfraredDeviceResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String hub_id;
        public String sub_device_id;
        public String like_name;
    }
}
