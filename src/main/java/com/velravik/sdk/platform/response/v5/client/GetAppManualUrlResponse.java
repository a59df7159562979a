/*
 * Holds the app manual reply, a single manual_url string in one Body.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetAppManualUrlResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String manual_url;
    }
}
