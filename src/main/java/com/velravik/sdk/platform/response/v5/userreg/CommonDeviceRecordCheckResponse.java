/*
 * Holds the session the terminal check returns, in a Body whose fields match
 * UserLoginResponse.Body but which is a type of its own.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 登录终端校验的返回
 */
public class CommonDeviceRecordCheckResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String access_token;
        public String user_id;
        public String user_name;
        public int user_type;
        public String phone_code;
        public int is_terminal;
        public int is_perfect;
    }
}
