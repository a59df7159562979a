/*
 * Holds the user's device list reply, one DeviceInfo per device, and names UserDeviceListRequest
 * as the request it answers.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;

import java.util.List;

/**
 * 用户设备列表的返回
 */
public class UserDeviceListResponse extends BaseResponse {

    public List<DeviceInfo> body;

    /**
     * Same fields as SubDeviceListResponse.SubDeviceInfo plus get_type and offline_time; the two
     * classes are separate, so a field added to one does not appear in the other.
     */
    public static class DeviceInfo {
        public String device_id;
        public String like_name;
        public String sn;
        public int is_like;
        public int get_type;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public int share_type;
        public String class_code;
        public int channel_num;
        public String location;
        public String sup_netset;
        public String device_feature;
        public String hub_id;
        public long offline_time;
    }

    /**
     * Returns UserDeviceListRequest, pairing this reply with that request.
     */
    @Override
    public Class getRelateRequestClass() {
        return UserDeviceListRequest.class;
    }
}
