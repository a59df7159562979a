/*
 * Holds the same fields as ConnectEmailOrPhoneResponse in a separate Body type, so neither reply
 * can stand in for the other.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 第三方账号绑定邮箱或手机的返回
 */
public class PlugConnectEmailOrPhoneResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String access_token;
        public String user_id;
        public String user_name;
        public int is_terminal;
        public int is_perfect;
    }
}
