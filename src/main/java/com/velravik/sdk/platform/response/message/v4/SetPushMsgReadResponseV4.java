package com.velravik.sdk.platform.response.message.v4;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设置推送消息已读，无返回内容
 */
public class SetPushMsgReadResponseV4 extends BaseResponse {
}
