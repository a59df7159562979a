package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 删除守护计划，无返回内容
 */
public class DelSafeGuardPlanResponse extends BaseResponse {
}
