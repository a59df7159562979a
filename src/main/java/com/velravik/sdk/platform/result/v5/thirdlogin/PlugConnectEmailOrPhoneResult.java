/*
 * Holds the same five values as the plain connect result, copied from the plug variant response
 * when the constructor calls createBy, with is_perfect exposed through getIsPerfect.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;

public class PlugConnectEmailOrPhoneResult extends PlatformApiResult<PlugConnectEmailOrPhoneResponse>{

    private String accessToken;
    private String userId;
    private int is_terminal;
    private String user_name;
    private int isPerfect;

    public PlugConnectEmailOrPhoneResult(PlugConnectEmailOrPhoneResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(PlugConnectEmailOrPhoneResponse response) {
        // Every field is read straight from response.body, so the response and its body must both
        // be non-null here; values, including the two integer flags, are copied unchanged.
        this.accessToken = response.body.access_token;
        this.user_name = response.body.user_name;
        this.userId = response.body.user_id;
        this.is_terminal = response.body.is_terminal;
        this.isPerfect = response.body.is_perfect;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getIsPerfect() {
        return isPerfect;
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
