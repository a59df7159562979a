/*
 * Wraps the reply to setting an account sign; nothing is read from its body, so only what the base
 * class keeps tells the outcome.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;

/**
 * 设置签名的结果
 */
public class SetAccountSignResult extends PlatformApiResult<UserSetSignResponse> {

    public SetAccountSignResult(UserSetSignResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserSetSignResponse response) {
        // The response carries no data beyond the result code.
    }
}
