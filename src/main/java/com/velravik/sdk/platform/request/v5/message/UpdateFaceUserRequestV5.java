/*
 * Builds the HQfrsUpdateFaceUser request, which applies one new name to every face id in the list.
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 修改人脸用户的名称
 */
public class UpdateFaceUserRequestV5 extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public List<String> face_ids;
        public String face_name;
    }

    public UpdateFaceUserRequestV5(int reqId, List<String> faceIds, String faceName) {
        super("HQfrsUpdateFaceUser", reqId);
        body.face_ids = faceIds;
        body.face_name = faceName;
    }

    @Override
    public boolean verifyParameters() {
        // All three conditions must hold: the id list is non-null, the list is non-empty, and the
        // name is non-empty. If any one fails, the method returns false.
        return body.face_ids != null && !body.face_ids.isEmpty() && !TextUtils.isEmpty(body.face_name);
    }
}
