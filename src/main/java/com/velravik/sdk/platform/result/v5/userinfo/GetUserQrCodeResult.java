/*
 * Wraps a QR-code response so callers can read the single qr_code string from its body. The
 * constructor hands the response to the base class and then calls createBy to copy the value. A
 * response with a null body makes createBy throw NullPointerException.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserQrCodeResponse;

public class GetUserQrCodeResult extends PlatformApiResult<GetUserQrCodeResponse> {
    String qrcode;

    public GetUserQrCodeResult(GetUserQrCodeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetUserQrCodeResponse response) {
        qrcode = response.body.qr_code;
    }

    public String getQrcode() {
        return qrcode;
    }

    @Override
    public String toString() {
        return "GetUserQrCodeResult{" +
                ", qrcode='" + qrcode + '\'' +
                '}';
    }
}
