/*
 * body lists entries that pair each quota with the amount used: space_size with used_space_size,
 * and num with used_num.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 用户已消费的云服务统计
 */
public class GetStatisticalCloudInfoResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public int service_type;
        public int state;
        public long space_size;
        public long used_space_size;
        public int num;
        public int used_num;
        public int time_len;
    }
}
