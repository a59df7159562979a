/*
 * Holds a single body with the user name found for a QR code, in two forms, together with its
 * phone_code.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 根据二维码获取用户名的返回
 */
public class GetUserNameByQrCodeResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String phone_code;
        public String user_name;
        public String user_name_v2;
    }
}
