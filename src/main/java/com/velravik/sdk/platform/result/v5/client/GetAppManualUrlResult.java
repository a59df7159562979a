/*
 * Reads the manual URL from the reply body once in the constructor; the getter returns null when
 * the reply had no body.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;

public class GetAppManualUrlResult extends PlatformApiResult<GetAppManualUrlResponse> {
    private String manualUrl;

    /**
     * The reply must not be null, since createBy reads response.body.
     */
    public GetAppManualUrlResult(GetAppManualUrlResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetAppManualUrlResponse response) {
        if (response.body != null) {
            manualUrl = response.body.manual_url;
        }
    }

    /**
     * 说明书地址
     */
    public String getManualUrl() {
        return manualUrl;
    }
}
