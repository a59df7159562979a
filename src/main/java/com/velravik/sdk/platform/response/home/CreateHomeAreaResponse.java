/*
 * Holds the reply to creating a home area, carrying the new area's area_guid.
 */
package com.velravik.sdk.platform.response.home;

import com.velravik.sdk.platform.base.BaseResponse;

public class CreateHomeAreaResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String area_guid;
    }
}
