/*
 * Turns the login reply into the user's id, alias, photo URL, sign and an account-completed flag,
 * all read from the body once in the constructor.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserAuthResponse;

/**
 * 登录的结果
 */
public class LoginResult extends PlatformApiResult<UserAuthResponse> {

    private String userId;
    private String alias;
    private String photoUrl;
    private String sign;
    /**
     * True only when the body's is_perfect equals exactly 1; for example 0 or 2 both give false,
     * and so does a reply with no body.
     */
    private boolean completedAccount;

    public LoginResult(UserAuthResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserAuthResponse response) {
        // Without a body the string fields stay null.
        if (response.body != null) {
            userId = response.body.user_id;
            alias = response.body.like_name;
            photoUrl = response.body.photo_path;
            sign = response.body.sign;
            completedAccount = response.body.is_perfect == 1;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getAlias() {
        return alias;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSign() {
        return sign;
    }

    public boolean hasCompletedAccount() {
        return completedAccount;
    }
}
