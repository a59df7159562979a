/*
 * Builds the request for one device's merged summaries: the constructor fills a nested Body under
 * the command name GetMergedDevMsgAbstract, and verifyParameters accepts it only with a non-empty
 * device_id and a positive max_count.
 */
package com.velravik.sdk.dynamic;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取一个设备的合并消息摘要: merge_time 早于 last_merge_time 的组(0 表示从最新的开始), 最多 max_count 组
 */
public class GetMergedDevMsgAbstractRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String device_id;
        public long last_merge_time;
        public int max_count;
    }

    public GetMergedDevMsgAbstractRequest(int requestId, String deviceId, long lastMergeTime, int maxCount) {
        super("GetMergedDevMsgAbstract", requestId);
        body.device_id = deviceId;
        body.last_merge_time = lastMergeTime;
        body.max_count = maxCount;
    }

    @Override
    public boolean verifyParameters() {
        // last_merge_time is not checked, so any value passes, e.g. max_count 0 fails while
        // last_merge_time -1 passes.
        return !TextUtils.isEmpty(body.device_id) && body.max_count > 0;
    }
}
