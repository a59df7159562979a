/*
 * Converts a home area list response into HomeArea objects, each carrying the area guid, name,
 * owning home guid and an area type derived from the default flag.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v4.AreaType;
import com.velravik.sdk.platform.entity.v4.HomeArea;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;

import java.util.ArrayList;
import java.util.List;

public class ListHomeAreaResult extends PlatformApiResult<ListHomeAreaResponse> {
    /**
     * Created on the first createBy call and then reused, so a later call appends to the list
     * rather than replacing it.
     */
    private List<HomeArea> homeAreaList;

    public ListHomeAreaResult(ListHomeAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(ListHomeAreaResponse response) {
        if (homeAreaList == null) {
            homeAreaList = new ArrayList<>();
        }
        // A null body adds nothing.
        if (response.body == null) {
            return;
        }
        for (ListHomeAreaResponse.Body body : response.body) {
            HomeArea homeArea = new HomeArea();
            homeArea.setAreaGuid(body.area_guid);
            homeArea.setAreaName(body.area_name);
            homeArea.setHomeGuid(body.home_guid);
            // The stored type comes from is_default through AreaType.getType, so the raw flag
            // itself is not kept on the HomeArea.
            homeArea.setAreaType(AreaType.getType(body.is_default));
            homeAreaList.add(homeArea);
        }
    }

    public List<HomeArea> getHomeAreaList() {
        return homeAreaList;
    }
}
