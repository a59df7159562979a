/*
 * Holds a single body whose qr_code is the user's QR code content as a string.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 获取用户二维码的返回
 */
public class GetUserQrCodeResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String qr_code;
    }
}
