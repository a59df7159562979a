/*
 * body lists cloud file objects, each with its id, names, size, type, flag and create_time.
 * object_size and create_time are longs, while object_type is an int.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 云文件列表
 */
public class GetObjectsListResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String id;
        public String object_name;
        public String pre_dir_id;
        public long object_size;
        public int object_type;
        public String flag;
        public long create_time;
        public String cloud_object_name;
    }
}
