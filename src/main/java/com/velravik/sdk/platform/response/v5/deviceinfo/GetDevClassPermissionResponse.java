/*
 * Lists one permission table per product class code, and permissions stays raw text that the
 * caller must parse as JSON.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Share permission table of each product class code, as JSON text.
 */
public class GetDevClassPermissionResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String class_code;
        public String permissions;
    }
}
