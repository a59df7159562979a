/*
 * Holds the sub-devices under one infrared hub, one Body each; hubDeviceId is transient, so
 * serializers that honor that modifier skip it when reading or writing the reply.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 红外网关下的子设备列表
 */
public class InfraredHubListDevicesResponse extends BaseResponse {
    /**
     * 所查询的网关id，不来自服务器，由请求方在收到应答后填入
     */
    public transient String hubDeviceId;

    public List<Body> body;

    public static class Body {
        public String sub_device_id;
        public String class_code;
        public String like_name;
    }
}
