package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设置系统消息已读，无返回内容
 */
public class SetSysMsgReadResponseV5 extends BaseResponse {
}
