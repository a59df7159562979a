/*
 * Holds one entry per device and user pair, so a device shared with several users shows up once
 * for each user.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Share permissions per device and user, as JSON text; type 1 given to others, 2 given to the account.
 */
public class GetSharedPermissionResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int type;
        /**
         * Read together with type, user_id tells on whose side the permissions of this entry lie.
         */
        public String user_id;
        public String permissions;
    }
}
