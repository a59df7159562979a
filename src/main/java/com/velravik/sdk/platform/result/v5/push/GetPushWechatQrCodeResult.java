/*
 * Takes the address of the QR code used to bind WeChat push from the reply body when constructed.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;

/**
 * 绑定微信推送用的二维码
 */
public class GetPushWechatQrCodeResult extends PlatformApiResult<GetPushWechatQrCodeResponse> {

    private String qrCodeUrl;

    public GetPushWechatQrCodeResult(GetPushWechatQrCodeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetPushWechatQrCodeResponse response) {
        if (response.body != null) {
            // The string is copied as received; it is not validated or decoded here.
            qrCodeUrl = response.body.qrcode_url;
        }
    }

    /**
     * 二维码内容地址，没有时为null
     */
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
