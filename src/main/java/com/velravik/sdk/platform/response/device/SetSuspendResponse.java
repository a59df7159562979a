/*
 * Reply to setting a device's suspend level, with no body; it only pairs itself with
 * SetSuspendRequest.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;

/**
 * 设置设备挂起级别的返回
 */
public class SetSuspendResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return SetSuspendRequest.class;
    }
}
