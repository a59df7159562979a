/*
 * body lists, for each local object_name, the cloud object name plus the bucket, host name and
 * site path to upload to.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 云文件上传信息
 */
public class GetUpLoadObjectInfoResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String object_name;
        public String cloud_object_name;
        public String site_path;
        public String bucket;
        public String host_name;
    }
}
