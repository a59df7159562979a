/*
 * Holds the guid the server returns for a newly created home area, which createBy reads from the
 * response body.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;

/**
 * Result of creating a home area: the new area's guid.
 */
public class CreateHomeAreaResult extends PlatformApiResult<CreateHomeAreaResponse> {
    private String areaGuid;

    public CreateHomeAreaResult(CreateHomeAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(CreateHomeAreaResponse response) {
        // Requires a non-null body, since the guid is read without a check.
        areaGuid = response.body.area_guid;
    }

    public String getAreaGuid() {
        return areaGuid;
    }


}
