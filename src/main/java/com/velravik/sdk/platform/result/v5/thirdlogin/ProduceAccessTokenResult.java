/*
 * Copies the access token response into seven fields: the token, user id, user name, phone code
 * and three integer values. The constructor fills them via createBy and the getters return them
 * unchanged.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;

public class ProduceAccessTokenResult extends PlatformApiResult<ProduceAccessTokenResponse> {
    private String accessToken;
    private int isPerfect;
    private String userId;
    private int is_terminal;
    private int user_type;
    private String phone_code;
    private String user_name;

    public ProduceAccessTokenResult(ProduceAccessTokenResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ProduceAccessTokenResponse response) {
        // A null body leaves the strings null and is_perfect, is_terminal and user_type at 0, so
        // callers cannot tell a missing body from real zero values by the getters alone.
        if(response.body != null) {
            this.accessToken = response.body.access_token;
            this.userId = response.body.user_id;
            this.isPerfect = response.body.is_perfect;
            this.is_terminal = response.body.is_terminal;
            this.user_type = response.body.user_type;
            this.phone_code = response.body.phone_code;
            this.user_name = response.body.user_name;
        }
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

    public String getPhone_code() {
        return phone_code;
    }

    public String getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_type() {
        return user_type;
    }
}
