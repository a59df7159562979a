/*
 * Builds the GetSysMsgList request from a time cursor and a page size.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 按需拉取系统消息：创建时间不晚于start_time的最新count条
 */
public class GetSysMsgListRequestV5 extends V5BaseRequest {

    public Body body = new Body();

    public GetSysMsgListRequestV5(int reqId, long startTime, int count) {
        super("GetSysMsgList", reqId);
        body.start_time = startTime;
        body.count = count;
    }

    @Override
    public boolean verifyParameters() {
        // Only count is checked, and 0 or a negative value fails. start_time may take any value.
        return body.count > 0;
    }

    public class Body {
        public long start_time;
        public int count;
    }
}
