/*
 * Builds the HQfrsFaceUserInfo request, which carries a list of face ids in body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取人脸用户信息
 */
public class FaceUserInfoRequestV5 extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public List<String> face_ids;
    }

    public FaceUserInfoRequestV5(int reqId, List<String> faceIds) {
        super("HQfrsFaceUserInfo", reqId);
        body.face_ids = faceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Only a null list fails. An empty list still passes here, unlike the delete request.
        return body.face_ids != null;
    }
}
