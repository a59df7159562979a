/*
 * Wraps DelDeviceSharerResponse; the constructor calls the empty createBy, so only the inherited
 * members report whether the sharers were removed.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 删除设备分享对象的结果
 */
public class DelDeviceSharerResult extends PlatformApiResult<DelDeviceSharerResponse> {

    public DelDeviceSharerResult(DelDeviceSharerResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DelDeviceSharerResponse response) {
        // The response carries no data beyond the result code.
    }
}
