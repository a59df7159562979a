/*
 * Wraps the platform's answer to a batch share or unshare of devices; createBy keeps nothing, so
 * only what PlatformApiResult holds is available.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 批量分享或取消分享设备的结果
 */
public class UserDeviceShareResult extends PlatformApiResult<UserDeviceShareResponse> {

    public UserDeviceShareResult(UserDeviceShareResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceShareResponse response) {
        // The response carries no data beyond the result code.
    }
}
