/*
 * Photo change reply with no body; getRelateRequestClass returns UserSetPhotoRequest as its paired
 * request type.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;

/**
 * 设置用户头像的返回
 */
public class UserSetPhotoResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserSetPhotoRequest.class;
    }
}
