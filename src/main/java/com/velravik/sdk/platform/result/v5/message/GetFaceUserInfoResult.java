/*
 * Builds the queried face users with GetFaceUserListResult's shared converter, so both face
 * results yield the same FaceUser type under the same rules. A missing body gives an empty list.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;

import java.util.List;

/**
 * 所查人脸用户的信息
 */
public class GetFaceUserInfoResult extends PlatformApiResult<FaceUserInfoResponse> {
    private List<GetFaceUserListResult.FaceUser> faceUsers;

    public GetFaceUserInfoResult(FaceUserInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(FaceUserInfoResponse response) {
        // toFaceUsers is package-private, so this call depends on both classes staying in the same
        // package.
        faceUsers = GetFaceUserListResult.toFaceUsers(response.body);
    }

    public List<GetFaceUserListResult.FaceUser> getFaceUsers() {
        return faceUsers;
    }
}
