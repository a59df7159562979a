/*
 * Holds face users as a list of FaceUser entries, and FaceUserInfoResponse reuses FaceUser, so a
 * field change here alters both replies.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class FaceUserListResponse extends BaseResponse {
    public List<FaceUser> body;

    public static class FaceUser {
        public String face_id;
        public String face_name;
        public String group_id;
        public String face_img;
        public int r_status;
        public long create_time;
    }
}
