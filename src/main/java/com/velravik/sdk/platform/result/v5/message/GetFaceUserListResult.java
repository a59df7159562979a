/*
 * Turns the face-user reply into FaceUser values. The constructor gives the reply to the base
 * class and then runs createBy, which delegates to the static toFaceUsers. GetFaceUserInfoResult
 * calls the same method, so a change to the mapping reaches both results.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸用户列表
 */
public class GetFaceUserListResult extends PlatformApiResult<FaceUserListResponse> {
    private List<FaceUser> faceUsers;

    public GetFaceUserListResult(FaceUserListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(FaceUserListResponse response) {
        faceUsers = toFaceUsers(response.body);
    }

    public List<FaceUser> getFaceUsers() {
        return faceUsers;
    }

    /**
     * Always returns a new list: empty when bodies is null, otherwise one FaceUser per entry in
     * the same order. Each field is copied from the matching server field.
     */
    static List<FaceUser> toFaceUsers(List<FaceUserListResponse.FaceUser> bodies) {
        List<FaceUser> users = new ArrayList<>();
        if (bodies != null) {
            for (FaceUserListResponse.FaceUser body : bodies) {
                FaceUser user = new FaceUser();
                user.faceId = body.face_id;
                user.faceName = body.face_name;
                user.groupId = body.group_id;
                user.faceImg = body.face_img;
                user.rStatus = body.r_status;
                user.createTime = body.create_time;
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Implements Serializable, and its fields are only strings and primitives.
     */
    public static class FaceUser implements Serializable {
        private String faceId;
        private String faceName;
        private String groupId;
        private String faceImg;
        /**
         * Copied from r_status as sent, with no mapping to named states.
         */
        private int rStatus;
        private long createTime;

        public String getFaceId() {
            return faceId;
        }

        public String getFaceName() {
            return faceName;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getFaceImg() {
            return faceImg;
        }

        /**
         * 识别状态
         */
        public int getRStatus() {
            return rStatus;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
