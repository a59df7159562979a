/*
 * Builds HQfrsAddFaceUser from a group id plus face image and face id strings, copied into body as
 * given.
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 添加人脸用户
 */
public class AddFaceUserRequestV5 extends V5BaseRequest {
    public Body body = new Body();

    /**
     * Not static, so each Body is tied to an enclosing request and cannot be created without one.
     */
    public class Body {
        public String group_id;
        // 人脸图片
        public String face_imgs;
        public String face_ids;
    }

    public AddFaceUserRequestV5(int reqId, String groupId, String faceImgs, String faceIds) {
        super("HQfrsAddFaceUser", reqId);
        body.group_id = groupId;
        body.face_imgs = faceImgs;
        body.face_ids = faceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Only face_imgs must be non-empty. group_id and face_ids pass even when null.
        return !TextUtils.isEmpty(body.face_imgs);
    }
}
