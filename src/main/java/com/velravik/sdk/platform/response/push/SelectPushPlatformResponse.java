/*
 * Holds the server's chosen push platforms; platform is an array, so several may come back.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 服务端选出的推送平台
 */
public class SelectPushPlatformResponse extends BaseResponse {

    public Body body;

    public static class Body {
        // 推送平台值列表，见PushPlatform
        public int[] platform;
    }
}
