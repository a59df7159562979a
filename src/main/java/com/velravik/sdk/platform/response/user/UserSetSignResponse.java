/*
 * Sign change reply with no body; getRelateRequestClass returns UserSetSignRequest as its paired
 * request type.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;

/**
 * 设置用户签名的返回
 */
public class UserSetSignResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserSetSignRequest.class;
    }
}
