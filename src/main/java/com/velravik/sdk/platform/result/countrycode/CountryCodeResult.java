/*
 * Turns a CountryCodeResponse into a list of CountryCode values, one per body entry, in the same
 * order as the entries. The constructor passes the response to the superclass and then runs
 * createBy, which builds the list. getCountryCodes hands out that same list, not a copy.
 */
package com.velravik.sdk.platform.result.countrycode;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 国家码列表, 按服务器返回的顺序
 */
public class CountryCodeResult extends PlatformApiResult<CountryCodeResponse> {
    /**
     * Never null after construction, because createBy always assigns a fresh list. The list is
     * empty when the response has no body.
     */
    private List<CountryCode> countryCodes;

    public CountryCodeResult(CountryCodeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(CountryCodeResponse response) {
        // Builds a new list on each call, so running createBy again replaces the contents rather
        // than appending to them.
        countryCodes = new ArrayList<>();
        // The response itself must be non-null, because its body is read here without a check.
        if (response.body != null) {
            for (CountryCodeResponse.Body body : response.body) {
                countryCodes.add(new CountryCode(body.country_name, body.country_code, body.phone_code));
            }
        }
    }

    public List<CountryCode> getCountryCodes() {
        return countryCodes;
    }

    public static class CountryCode implements Serializable {
        private String countryName;
        private String countryCode;
        private String phoneCode;

        public CountryCode(String countryName, String countryCode, String phoneCode) {
            this.countryName = countryName;
            this.countryCode = countryCode;
            this.phoneCode = phoneCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhoneCode() {
            return phoneCode;
        }
    }
}
