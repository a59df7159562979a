/*
 * Reply to registration step one with no body, paired with UserRegV2Request by
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegV2Request;

/**
 * 注册 第一步: 向账号发送验证码的返回
 */
public class UserRegV2Response extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserRegV2Request.class;
    }
}
