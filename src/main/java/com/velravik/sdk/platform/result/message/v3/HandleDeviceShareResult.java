/*
 * Wraps a plain BaseResponse. The constructor runs createBy after the superclass, and since
 * createBy is empty, only inherited state is ever held.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 处理设备分享消息的结果
 */
public class HandleDeviceShareResult extends PlatformApiResult<BaseResponse> {

    public HandleDeviceShareResult(BaseResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(BaseResponse response) {
    }
}
