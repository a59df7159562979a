/*
 * Holds position lookup results, one Body per query, with the same fields as
 * GetLocationResponse.Body plus region_code.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetPosInfoResponse extends BaseResponse {
    public List<Body> body;

    /**
     * One entry per queried location, echoing location and ipaddress.
     */
    public static class Body {
        public String location;
        public String ipaddress;
        /**
         * The only field this body adds over GetLocationResponse.Body, and the two are separate
         * classes.
         */
        public String region_code;
        public String country;
        public String province;
        public String city;
        public String address;
    }
}
