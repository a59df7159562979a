/*
 * Password change reply with no body; it only pairs itself with UserEditRequest through
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserEditRequest;

/**
 * 修改密码的返回
 */
public class UserEditResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserEditRequest.class;
    }
}
