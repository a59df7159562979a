/*
 * Wraps the reply to setting an account portrait; nothing is read from its body, so only what the
 * base class keeps tells the outcome.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;

/**
 * 设置头像的结果
 */
public class SetAccountPortraitResult extends PlatformApiResult<UserSetPhotoResponse> {

    public SetAccountPortraitResult(UserSetPhotoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserSetPhotoResponse response) {
        // The response carries no data beyond the result code.
    }
}
