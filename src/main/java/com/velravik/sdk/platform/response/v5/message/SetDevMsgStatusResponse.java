package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设置设备消息处理状态，无返回内容
 */
public class SetDevMsgStatusResponse extends BaseResponse {
}
