/*
 * Carries the int array of platform values from a SelectPushPlatformResponse body.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;

/**
 * 服务端选出的推送平台
 */
public class SelectPushPlatformResult extends PlatformApiResult<SelectPushPlatformResponse> {

    /**
     * The field initializer runs before the constructor's createBy call. The empty array therefore
     * stays unless both body and body.platform are non-null.
     */
    private int[] platform = new int[0];

    public SelectPushPlatformResult(SelectPushPlatformResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SelectPushPlatformResponse response) {
        if (response.body != null && response.body.platform != null) {
            // Keeps the same array reference as the response, without copying it.
            platform = response.body.platform;
        }
    }

    /**
     * 选出的推送平台值(见PushPlatform)，没有时为空数组
     */
    public int[] getPlatform() {
        return platform;
    }
}
