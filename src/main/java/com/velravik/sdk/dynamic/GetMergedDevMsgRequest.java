/*
 * Builds the request for the messages of one merged group: the constructor stores device, group id
 * and limit in the nested Body under the command name GetMergedDevMsg.
 */
package com.velravik.sdk.dynamic;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取一组合并消息中的设备消息, 最多 max_count 条
 */
public class GetMergedDevMsgRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public String device_id;
        public long merge_id;
        public int max_count;
    }

    public GetMergedDevMsgRequest(int requestId, String deviceId, long mergeId, int maxCount) {
        super("GetMergedDevMsg", requestId);
        body.device_id = deviceId;
        body.merge_id = mergeId;
        body.max_count = maxCount;
    }

    @Override
    public boolean verifyParameters() {
        // merge_id takes no part in the check; only device_id and max_count decide, e.g. max_count
        // 0 fails whatever the merge_id.
        return !TextUtils.isEmpty(body.device_id) && body.max_count > 0;
    }
}
