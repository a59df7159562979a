/*
 * Keeps the number of deleted messages from the reply body. The constructor passes the reply to
 * the base class and then runs createBy.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;

/**
 * 删除设备消息的结果；count() stays 0 when the response has no body.
 */
public class DelDevMsgResult extends PlatformApiResult<DelDevMsgResponse> {

    /**
     * The value comes from the body's total field.
     */
    private int count;

    public DelDevMsgResult(DelDevMsgResponse response) {
        super(response);
        createBy(response);
    }

    public int count() {
        return count;
    }

    @Override
    public void createBy(DelDevMsgResponse response) {
        if (response.body != null) {
            count = response.body.total;
        }
    }
}
