/*
 * body is a list with one object_id for each object that was added.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 增加文件对象
 */
public class ObjectAddResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String object_id;
    }
}
