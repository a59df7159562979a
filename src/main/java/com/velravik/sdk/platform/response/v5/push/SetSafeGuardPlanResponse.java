package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设置守护计划，无返回内容
 */
public class SetSafeGuardPlanResponse extends BaseResponse {
}
