/*
 * Holds the region code read from the reply body in the constructor, or null when the body is
 * missing.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;

public class GetCurrentRegionCodeResult extends PlatformApiResult<GetCurrentRegionCodeResponse> {
    /**
     * Set only by createBy; there is no setter.
     */
    private String regionCode;

    /**
     * The reply must not be null, since createBy reads response.body.
     */
    public GetCurrentRegionCodeResult(GetCurrentRegionCodeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetCurrentRegionCodeResponse response) {
        if (response.body != null) {
            regionCode = response.body.region_code;
        }
    }

    /**
     * 当前所在区域的区域码
     */
    public String getRegionCode() {
        return regionCode;
    }
}
