/*
 * Holds one Body per device with a boolean is_nil; it is a list reply, unlike the single-device
 * CheckUserDevPwdResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Per device, whether its password is still the initial one.
 */
public class CheckUserDevPwdNilResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public boolean is_nil;
    }
}
