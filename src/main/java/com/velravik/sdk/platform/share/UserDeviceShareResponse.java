/*
 * Ties the reply of a batch share or unshare back to UserDeviceShareRequest; it adds no fields.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 批量分享或取消分享设备的返回
 */
public class UserDeviceShareResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserDeviceShareRequest.class;
    }
}
