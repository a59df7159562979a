/*
 * Holds interval statistics in a list of Body entries; each gives the bucket's start time plus
 * max, min, average and sample count.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 按时间间隔汇总的数据，每段一项，time 为该段开始时刻(秒)
 */
public class GetDataStatisticsResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public long time;
        public double max;
        public double min;
        public double avg;
        public int count;
    }
}
