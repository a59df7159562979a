/*
 * Holds the home area list reply, one Body per area with its home, guid, name and is_default flag.
 */
package com.velravik.sdk.platform.response.home;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class ListHomeAreaResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String home_guid;
        public String area_guid;
        public String area_name;
        public int is_default;
    }
}
