/*
 * Holds a single Body with the device id and a boolean is_correct, covering one device per reply.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Whether the password sent was the device's password.
 */
public class CheckUserDevPwdResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String device_id;
        public boolean is_correct;
    }
}
