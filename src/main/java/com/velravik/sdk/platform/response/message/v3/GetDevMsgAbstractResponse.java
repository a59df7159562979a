package com.velravik.sdk.platform.response.message.v3;

/**
 * v3设备消息摘要，与v5的返回相同
 */
public class GetDevMsgAbstractResponse extends com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse {
}
