/*
 * Holds the sub-device list reply, one SubDeviceInfo per device, each carrying identity,
 * ownership, sharing and network fields as the server sends them.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 子设备列表的返回
 */
public class SubDeviceListResponse extends BaseResponse {

    public List<SubDeviceInfo> body;

    public static class SubDeviceInfo {
        public String device_id;
        public String like_name;
        public String sn;
        public int is_like;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public int share_type;
        public String class_code;
        public int channel_num;
        public String location;
        /**
         * Kept as a string here, while the v3 and v4 detail replies type sup_netset as a list of
         * integers.
         */
        public String sup_netset;
        public String device_feature;
        public String hub_id;
    }
}
