/*
 * Builds the UserSetPhoto command, storing the given image url as photo_path.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 设置用户头像
 */
public class UserSetPhotoRequest extends V3BaseRequest {

    public UserSetPhotoRequest(int appId, String imageUrl) {
        super("UserSetPhoto", appId);
        body = new Body();
        body.photo_path = imageUrl;
    }

    @Override
    public boolean verifyParameters() {
        // The url must be non-empty, but its form is not checked.
        return body != null
                && !TextUtils.isEmpty(body.photo_path);
    }

    public Body body;

    public static class Body {
        // 头像地址
        public String photo_path;
    }
}
