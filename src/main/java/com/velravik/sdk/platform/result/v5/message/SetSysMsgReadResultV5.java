/*
 * Wraps the reply to marking system messages read; it holds no data, and the empty createBy called
 * from the constructor leaves the object as the superclass built it.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;

/**
 * 设置系统消息已读的结果
 */
public class SetSysMsgReadResultV5 extends PlatformApiResult<SetSysMsgReadResponseV5> {

    public SetSysMsgReadResultV5(SetSysMsgReadResponseV5 response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(SetSysMsgReadResponseV5 response) {
    }
}
