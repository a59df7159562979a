/*
 * Copies a user's profile from the reply body into six string fields, once in the constructor; the
 * getters return them unchanged.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserInfoResponse;

/**
 * 用户信息
 */
public class GetUserInfoResult extends PlatformApiResult<UserInfoResponse> {

    /**
     * All six fields stay null when the reply has no body.
     */
    private String userId;
    private String userName;
    private String alias;
    private String photoUrl;
    private String sign;
    private String phoneCode;

    public GetUserInfoResult(UserInfoResponse response) {
        super(response);
        // Runs after the base constructor; the reply must not be null, since createBy reads
        // response.body.
        createBy(response);
    }

    @Override
    public void createBy(UserInfoResponse response) {
        if (response.body != null) {
            userId = response.body.user_id;
            userName = response.body.user_name;
            // The alias is read from the body's like_name field and the photo URL from photo_path.
            alias = response.body.like_name;
            photoUrl = response.body.photo_path;
            sign = response.body.sign;
            phoneCode = response.body.phone_code;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public String getPhoneCode() {
        return phoneCode;
    }
}
