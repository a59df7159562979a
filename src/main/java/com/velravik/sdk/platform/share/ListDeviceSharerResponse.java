/*
 * Holds the list of users the caller has shared devices with, each with its user id, names, photo
 * path and shared_devices list, and links back to ListDeviceSharerRequest.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 分享用户列表的返回
 */
public class ListDeviceSharerResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String user_id;
        public String user_name;
        public String like_name;
        public String photo_path;
        public List<String> shared_devices;
    }

    @Override
    public Class getRelateRequestClass() {
        return ListDeviceSharerRequest.class;
    }
}
