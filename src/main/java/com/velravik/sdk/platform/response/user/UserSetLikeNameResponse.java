/*
 * Alias change reply with no body; getRelateRequestClass returns UserSetLikeNameRequest as its
 * paired request type.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;

/**
 * 设置用户别名的返回
 */
public class UserSetLikeNameResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserSetLikeNameRequest.class;
    }
}
