/*
 * Holds one entry per device, each with a nested list of SharedUser records.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * The users each device is shared with.
 */
public class GetDeviceSharedUserResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public List<SharedUser> shared_users;
    }

    /**
     * Declared beside Body rather than inside it, so refer to it as
     * GetDeviceSharedUserResponse.SharedUser.
     */
    public static class SharedUser {
        public String user_id;
        public String user_name;
        public String like_name;
    }
}
