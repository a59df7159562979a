package com.velravik.sdk.platform.response.v5.push;

/**
 * 设备的微信消息推送开关，与APP消息推送开关的返回相同
 */
public class GetWechatMsgPushSwitchResponse extends GetMsgPushSwitchResponse {
}
