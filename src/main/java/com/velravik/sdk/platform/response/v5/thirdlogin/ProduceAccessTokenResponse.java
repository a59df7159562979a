/*
 * Holds the token session: the access token, user id and name, plus user_type and phone_code,
 * which the connect replies lack.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 第三方登录获取访问令牌的返回
 */
public class ProduceAccessTokenResponse extends BaseResponse {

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
