/*
 * Builds the HQfrsUpdateFaceRStatus request for one face id and its new status int.
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 修改人脸用户的识别状态
 */
public class UpdateFaceRequestStatusV5 extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String face_id;
        public int r_status;
    }

    public UpdateFaceRequestStatusV5(int reqId, String faceId, int rStatus) {
        super("HQfrsUpdateFaceRStatus", reqId);
        body.face_id = faceId;
        body.r_status = rStatus;
    }

    @Override
    public boolean verifyParameters() {
        // Only face_id is checked. r_status is passed through with any value, including negatives.
        return !TextUtils.isEmpty(body.face_id);
    }
}
