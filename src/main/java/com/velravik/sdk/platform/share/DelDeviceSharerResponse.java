/*
 * Ties the reply of removing a device's sharers back to DelDeviceSharerRequest; it adds no fields.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 删除设备分享对象的返回
 */
public class DelDeviceSharerResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return DelDeviceSharerRequest.class;
    }
}
