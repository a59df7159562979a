package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 解绑微信推送，无返回内容
 */
public class UnbindWechatPushResponse extends BaseResponse {
}
