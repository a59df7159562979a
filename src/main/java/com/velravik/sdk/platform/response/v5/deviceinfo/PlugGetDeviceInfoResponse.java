/*
 * Holds the info of a single device as one PlugDeviceInfo body rather than a list, gathering its
 * identity, owner, network and config fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Info of the one device the plug-in works on; device_owner 1 when the account owns it, and
 * device_num the number of devices of the account.
 */
public class PlugGetDeviceInfoResponse extends BaseResponse {
    public PlugDeviceInfo body;

    public static class PlugDeviceInfo {
        public String device_id;
        public String like_name;
        public int get_type;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public String class_code;
        public int channel_num;
        public String location;
        /**
         * device_feature and product_config stay as raw strings, in the same form as the feature
         * and product config replies.
         */
        public String device_feature;
        public String product_config;
        public int device_owner;
        public int device_num;
    }
}
