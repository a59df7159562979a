/*
 * body lists each changed object_id together with an int state for that change.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 更改文件对象
 */
public class ObjectModifyResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String object_id;
        public int state;
    }
}
