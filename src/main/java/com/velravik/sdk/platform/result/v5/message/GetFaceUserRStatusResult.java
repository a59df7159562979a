/*
 * Turns a face recognition status reply into a map from each entry's face_id to its r_status,
 * built once by the constructor and read through getRStatusMap.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 人脸用户的识别状态, 以face id为键
 */
public class GetFaceUserRStatusResult extends PlatformApiResult<FaceRStatusResponse> {
    private Map<String, Integer> rStatusMap;

    public GetFaceUserRStatusResult(FaceRStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(FaceRStatusResponse response) {
        // A new LinkedHashMap keeps reply order; a null body leaves it empty, never null, and a
        // repeated face_id keeps the last status.
        rStatusMap = new LinkedHashMap<>();
        if (response.body != null) {
            for (FaceRStatusResponse.Body body : response.body) {
                rStatusMap.put(body.face_id, body.r_status);
            }
        }
    }

    public Map<String, Integer> getRStatusMap() {
        return rStatusMap;
    }
}
