/*
 * Holds one entry per pending share, describing the device offered and the account that owns it.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Shares offered to the account and not yet handled.
 */
public class GetUnHandledSharesResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String like_name;
        public String sn;
        public int device_type;
        public int channel_num;
        public String owner_name;
        /**
         * owner_name and owner_like_name both describe the sharing account, not the account being
         * asked.
         */
        public String owner_like_name;
        public String class_code;
    }
}
