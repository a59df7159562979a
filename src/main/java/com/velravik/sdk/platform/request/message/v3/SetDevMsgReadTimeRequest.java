/*
 * Wraps one device id and one read time in a SetTimeRead and passes it to the parent as a list of
 * one element. Collections.singletonList makes that list immutable.
 */
package com.velravik.sdk.platform.request.message.v3;

import java.util.Collections;

/**
 * 告知服务器单个设备的消息阅读时间。
 * It is the v5 SetDevMsgReadTime call with a one-device list, sent through the v5 MsgServiceInterface.
 */
public class SetDevMsgReadTimeRequest extends com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest {

    public SetDevMsgReadTimeRequest(int reqId, String deviceId, long readTime) {
        super(reqId, Collections.singletonList(new SetTimeRead(deviceId, readTime)));
    }
}
