/*
 * Holds face users as a list that reuses the FaceUser type of FaceUserListResponse.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class FaceUserInfoResponse extends BaseResponse {
    public List<FaceUserListResponse.FaceUser> body;
}
