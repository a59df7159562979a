/*
 * Holds a single body whose qrcode_url points to the QR code content used to bind WeChat push.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 绑定微信推送用的二维码
 */
public class GetPushWechatQrCodeResponse extends BaseResponse {

    public Body body;

    public static class Body {
        // 二维码内容地址
        public String qrcode_url;
    }
}
