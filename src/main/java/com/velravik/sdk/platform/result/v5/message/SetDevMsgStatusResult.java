/*
 * Wraps the reply to setting a device message's handling state; the constructor still calls
 * createBy, whose body is empty, so only the common reply fields carry meaning.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;

/**
 * 设置设备消息处理状态的结果
 */
public class SetDevMsgStatusResult extends PlatformApiResult<SetDevMsgStatusResponse> {

    public SetDevMsgStatusResult(SetDevMsgStatusResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(SetDevMsgStatusResponse response) {
    }
}
