package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;

/**
 * Result of creating a home area. createBy reads nothing from the response, so getAreaGuid returns
 * null unless the field is set elsewhere.
 */
public class CreateHomeAreaResult extends PlatformApiResult<CreateHomeAreaResponse> {
    private String areaGuid;

    public CreateHomeAreaResult(CreateHomeAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(CreateHomeAreaResponse response) {

    }

    public String getAreaGuid() {
        return areaGuid;
    }


}
