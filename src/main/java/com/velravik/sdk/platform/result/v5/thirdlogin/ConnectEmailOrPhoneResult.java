/*
 * Copies the token, user id, user name and two integer flags from the email-or-phone connect
 * response into fields read through getters; the constructor fills them by calling createBy.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;

public class ConnectEmailOrPhoneResult extends PlatformApiResult<ConnectEmailOrPhoneResponse> {

    private String accessToken;
    private String userId;
    private int is_terminal;
    private String user_name;
    private int is_perfect;

    public ConnectEmailOrPhoneResult(ConnectEmailOrPhoneResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ConnectEmailOrPhoneResponse response) {
        // With a null body all fields keep their defaults, null for the strings and 0 for
        // is_terminal and is_perfect; integer values are copied as sent with no mapping.
        if(response.body != null) {
            this.accessToken = response.body.access_token;
            this.userId = response.body.user_id;
            this.is_terminal = response.body.is_terminal;
            this.user_name = response.body.user_name;
            this.is_perfect = response.body.is_perfect;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public int getIs_terminal() {
        return is_terminal;
    }

    public String getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }
}
