/*
 * Holds a list with one entry per face id, each giving its r_status as an int code.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class FaceRStatusResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String face_id;
        public int r_status;
    }
}
