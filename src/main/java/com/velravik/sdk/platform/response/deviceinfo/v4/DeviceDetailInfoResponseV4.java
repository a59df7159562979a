/*
 * Holds one device's detail reply (v4) as a single Body, matching the v3 detail body without
 * device_type.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备详细信息的返回(v4)
 */
public class DeviceDetailInfoResponseV4 extends BaseResponse {

    public Body body;

    public static class Body {
        public String device_id;
        public String like_name;
        public String sn;
        public int channel_num;
        public String location;
        public String ipaddr;
        public String owner_name;
        public String owner_like_name;
        public int online;
        public String class_code;
        /**
         * Read as a list of integers, unlike the string kept by the list replies.
         */
        public List<Integer> sup_netset;
    }
}
