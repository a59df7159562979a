/*
 * Decodes a response's Base64 serial Wi-Fi payload into bytes and keeps its check code. The
 * constructor calls createBy, so both fields are filled at construction.
 */
package com.velravik.sdk.platform.result.v5.airlink;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;

import java.io.Serializable;

public class GetSerialWifiInfoResult extends PlatformApiResult<GetSerialWifiInfoResponse> implements Serializable {

    public GetSerialWifiInfoResult(GetSerialWifiInfoResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    public String checkCode;
    public byte[] serialWifiInfo = null;

    @Override
    public void createBy(GetSerialWifiInfoResponse response) {

        GetSerialWifiInfoResponse.Body body = response.body;
        // With no body, both fields stay null.
        if (null != body) {
            // Android's Base64.decode throws IllegalArgumentException when the text is not valid
            // Base64.
            serialWifiInfo = Base64.decode(body.serial_data, Base64.DEFAULT);
            checkCode = body.check_code;
        }
    }

    public String getCheckCode() {
        return checkCode;
    }

    public byte[] getSerialWifiInfo() {
        return serialWifiInfo;
    }
}
