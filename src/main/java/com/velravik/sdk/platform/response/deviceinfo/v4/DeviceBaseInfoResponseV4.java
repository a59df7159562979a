/*
 * Holds basic device info in a reply (v4), one Body per device, with hardware identity, product
 * and maker fields.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备基本信息的返回(v4)
 */
public class DeviceBaseInfoResponseV4 extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String sn;
        public String mac;
        public String photo_path;
        public String product_mode;
        public String fac_name;
        public String fac_website;
        public String fac_mallsite;
        public String fac_logopath;
        public String class_code;
        /**
         * A string here, not the integer list used by the detail replies.
         */
        public String sup_netset;
        /**
         * An int flag, not a boolean.
         */
        public int is_media;
    }
}
