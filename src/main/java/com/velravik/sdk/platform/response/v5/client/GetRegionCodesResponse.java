/*
 * Holds region codes as one Body with a version number and a list of RegionCode entries, each
 * naming a region and its phone code.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetRegionCodesResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public int version;
        public List<RegionCode> region_codes;
    }

    public static class RegionCode {
        public String region_code;
        public String region_name;
        public String phone_code;
    }
}
