/*
 * Each Body keeps package_param as a raw string. Its items must be parsed separately into
 * GetFreeServiceChildResponse objects.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 免费服务套餐，package_param 为套餐所含服务的 JSON 数组
 */
public class GetFreeServiceResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String package_id;
        public long expire_time;
        public String package_param;
    }
}
