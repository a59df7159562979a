/*
 * Wraps the reply to setting an account alias; nothing is read from its body, so only what the
 * base class keeps tells the outcome.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;

/**
 * 设置别名的结果
 */
public class SetAccountAliasResult extends PlatformApiResult<UserSetLikeNameResponse> {

    public SetAccountAliasResult(UserSetLikeNameResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserSetLikeNameResponse response) {
        // The response carries no data beyond the result code.
    }
}
