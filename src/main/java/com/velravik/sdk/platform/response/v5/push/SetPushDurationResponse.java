package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设置信息推送时长，无返回内容
 */
public class SetPushDurationResponse extends BaseResponse {
}
