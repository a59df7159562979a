/*
 * Holds one entry per local user of the device, each linking local_name to account_name with a
 * description.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Local users of the device, with the platform account each is linked to.
 */
public class ListDevLocalUserResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String local_name;
        public String account_name;
        public String user_desc;
    }
}
