/*
 * body is a list of services. Each entry carries its id, its type and state ints, and a display
 * name and desc.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 可购买的云服务列表
 */
public class GetDanaServicesListResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String service_id;
        public int service_type;
        public int service_state;
        public String service_name;
        public String desc;
    }
}
