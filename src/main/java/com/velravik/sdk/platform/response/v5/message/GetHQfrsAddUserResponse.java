/*
 * Holds a single body pairing a face_id with its group_id.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetHQfrsAddUserResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String face_id;
        public String group_id;
    }
}
