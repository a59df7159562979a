/*
 * Builds the full region code list and its version number from the reply; each body entry becomes
 * a RegionCode of code, name and phone code, in the server's order.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部区域码及列表版本
 */
public class GetRegionCodesResult extends PlatformApiResult<GetRegionCodesResponse> {
    /**
     * Stays 0 when the reply has no body.
     */
    private int version;
    private List<RegionCode> regionCodes;

    public GetRegionCodesResult(GetRegionCodesResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetRegionCodesResponse response) {
        // Created before the body check so getRegionCodes never returns null.
        regionCodes = new ArrayList<>();
        if (response.body != null) {
            version = response.body.version;
            // A body without region_codes still sets the version but leaves the list empty; for
            // example version 3 with no codes gives getVersion() 3 and an empty list.
            if (response.body.region_codes != null) {
                for (GetRegionCodesResponse.RegionCode code : response.body.region_codes) {
                    regionCodes.add(new RegionCode(code.region_code, code.region_name, code.phone_code));
                }
            }
        }
    }

    public int getVersion() {
        return version;
    }

    public List<RegionCode> getRegionCodes() {
        return regionCodes;
    }

    /**
     * Fields are set only by the constructor and have no setters.
     */
    public static class RegionCode implements Serializable {
        private String regionCode;
        private String regionName;
        private String phoneCode;

        public RegionCode(String regionCode, String regionName, String phoneCode) {
            this.regionCode = regionCode;
            this.regionName = regionName;
            this.phoneCode = phoneCode;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getPhoneCode() {
            return phoneCode;
        }
    }
}
