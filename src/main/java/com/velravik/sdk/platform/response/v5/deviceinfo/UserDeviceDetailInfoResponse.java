/*
 * Holds the details of one bound device as a single Body rather than a list, covering identity,
 * location, owner and online state.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Details of one device bound to the account.
 */
public class UserDeviceDetailInfoResponse extends BaseResponse {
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
        /**
         * An int code, as in the online info reply, not a boolean.
         */
        public int online;
        public String class_code;
        public String sup_netset;
    }
}
