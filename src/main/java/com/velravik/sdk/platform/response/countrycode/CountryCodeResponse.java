/*
 * Holds the list of countries in a reply, each entry pairing a country name and code with its
 * phone dialing code.
 */
package com.velravik.sdk.platform.response.countrycode;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class CountryCodeResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String country_name;
        public String country_code;
        public String phone_code;
    }
}
