/*
 * Reads the demo video URL from the reply body once in the constructor; the getter returns null
 * when the reply had no body.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;

public class GetDemoVideoAddressResult extends PlatformApiResult<GetDemoVideoAddressResponse> {
    private String videoUrl;

    /**
     * The reply must not be null, since createBy reads response.body.
     */
    public GetDemoVideoAddressResult(GetDemoVideoAddressResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDemoVideoAddressResponse response) {
        if (response.body != null) {
            videoUrl = response.body.video_url;
        }
    }

    /**
     * 演示视频地址
     */
    public String getVideoUrl() {
        return videoUrl;
    }
}
