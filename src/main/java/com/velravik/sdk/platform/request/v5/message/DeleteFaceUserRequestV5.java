/*
 * Builds the HQfrsDelFaceUser request. The constructor copies a group id and a face id list into
 * body, and verifyParameters gates the call on that list.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 删除人脸用户
 */
public class DeleteFaceUserRequestV5 extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String group_id;
        public List<String> face_ids;
    }

    public DeleteFaceUserRequestV5(int reqId, String groupId, List<String> faceIds) {
        super("HQfrsDelFaceUser", reqId);
        body.group_id = groupId;
        body.face_ids = faceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Rejects a null or empty face_ids list. group_id is never checked, so a null group still
        // passes.
        return body.face_ids != null && !body.face_ids.isEmpty();
    }
}
