/*
 * Copies each body entry of a GetDataStatisticsResponse into a StatisticsItem, keeping the entry
 * order. The time, max, min, avg and count values are taken over unchanged. createBy builds the
 * list; the constructor only forwards the response to the superclass.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按时间间隔汇总的设备数据，按服务器给出的顺序排列
 */
public class GetDataStatisticsResult extends PlatformApiResult<GetDataStatisticsResponse> {
    /**
     * Null until createBy runs. Afterwards it is never null, because createBy assigns the list
     * before checking the response.
     */
    private List<StatisticsItem> items;

    public GetDataStatisticsResult(GetDataStatisticsResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDataStatisticsResponse response) {
        items = new ArrayList<>();
        if (response == null || response.body == null) {
            return;
        }
        // Makes one item per entry, without merging, filtering or sorting. Entries that share a
        // time therefore stay separate.
        for (GetDataStatisticsResponse.Body body : response.body) {
            StatisticsItem item = new StatisticsItem();
            item.time = body.time;
            item.max = body.max;
            item.min = body.min;
            item.avg = body.avg;
            item.count = body.count;
            items.add(item);
        }
    }

    public List<StatisticsItem> getStatisticsItems() {
        return items;
    }

    /**
     * These fields are written only by the outer createBy; the class exposes read-only getters.
     */
    public static class StatisticsItem implements Serializable {
        private long time;
        private double max;
        private double min;
        private double avg;
        private int count;

        public long getTime() {
            return time;
        }

        public double getMax() {
            return max;
        }

        public double getMin() {
            return min;
        }

        public double getAvg() {
            return avg;
        }

        public int getCount() {
            return count;
        }
    }
}
