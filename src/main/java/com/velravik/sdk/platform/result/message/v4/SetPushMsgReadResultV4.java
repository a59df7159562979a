/*
 * Wraps a SetPushMsgReadResponseV4. The constructor calls createBy after the superclass, but the
 * override is empty, so the object holds only what PlatformApiResult keeps.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;

/**
 * 设置推送消息已读的结果
 */
public class SetPushMsgReadResultV4 extends PlatformApiResult<SetPushMsgReadResponseV4> {

    public SetPushMsgReadResultV4(SetPushMsgReadResponseV4 response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(SetPushMsgReadResponseV4 response) {
    }
}
