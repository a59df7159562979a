/*
 * body lists the pay sites, each given as a server string, a port int and a path string.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 云付费站点列表
 */
public class GetPayWebServersResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String server;
        public int port;
        public String path;
    }
}
