package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设置守护计划开关，无返回内容
 */
public class SetSafeGuardPlanSwitchResponse extends BaseResponse {
}
