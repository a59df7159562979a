/*
 * Turns a QR-code user lookup response into a result object that holds a phone code and two
 * user-name fields. The constructor passes the response to the base class and then calls createBy,
 * which copies the three body fields. The getters and toString only read those copies.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserNameByQrCodeResponse;

public class GetUserNameByQrCodeResult extends PlatformApiResult<GetUserNameByQrCodeResponse> {
    private String phoneCode;
    private String username;
    private String usernameV2;

    public GetUserNameByQrCodeResult(GetUserNameByQrCodeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetUserNameByQrCodeResponse response) {
        // Reads response.body without a null check, so a response with no body makes construction
        // throw NullPointerException.
        phoneCode = response.body.phone_code;
        username = response.body.user_name;
        usernameV2 = response.body.user_name_v2;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernameV2() {
        return usernameV2;
    }

    @Override
    public String toString() {
        return "GetUserNameByQrCodeResult{" +
                "phoneCode='" + phoneCode + '\'' +
                ", username='" + username + '\'' +
                ", usernameV2='" + usernameV2 + '\'' +
                '}';
    }
}
