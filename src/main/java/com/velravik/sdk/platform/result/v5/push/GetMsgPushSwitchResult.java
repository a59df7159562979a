/*
 * Turns the message push switch response into a boolean that the constructor fills through
 * createBy and isPushMsg reads.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;

public class GetMsgPushSwitchResult extends PlatformApiResult<GetMsgPushSwitchResponse> {
    boolean pushMsg;

    public GetMsgPushSwitchResult(GetMsgPushSwitchResponse Response) {
        super(Response);
        createBy(Response);
    }


    @Override
    public void createBy(GetMsgPushSwitchResponse response) {
        if (null != response && null != response.body) {
            // Only the value 1 counts as on; 0 or any other code gives false.
            pushMsg = response.body.is_push_msg == 1;
        }
    }

    public boolean isPushMsg() {
        return pushMsg;
    }
}
