/*
 * Copies the face_id and group_id of a newly added face user from the reply body into fields when
 * constructed.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetHQfrsAddUserResponse;

/**
 * 新加人脸用户的id
 */
public class GetHQfrsAddUserResult extends PlatformApiResult<GetHQfrsAddUserResponse> {
    private String faceId;
    private String groupId;

    public GetHQfrsAddUserResult(GetHQfrsAddUserResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetHQfrsAddUserResponse response) {
        // With no body both ids stay null, so check them, or the outcome, before use.
        if (response.body != null) {
            faceId = response.body.face_id;
            groupId = response.body.group_id;
        }
    }

    public String getFaceId() {
        return faceId;
    }

    public String getGroupId() {
        return groupId;
    }
}
