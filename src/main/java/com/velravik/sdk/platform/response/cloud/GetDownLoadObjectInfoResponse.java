/*
 * body lists, for each object_id, where the file is stored: its bucket, cloud object name, host
 * name and site path.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 云文件下载信息
 */
public class GetDownLoadObjectInfoResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String object_id;
        public String bucket;
        public String cloud_object_name;
        public String host_name;
        public String site_path;
    }
}
