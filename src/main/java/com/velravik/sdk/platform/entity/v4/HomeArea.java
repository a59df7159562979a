/*
 * Describes one area inside a home by its own guid, a name, the guid of the home it belongs to and
 * an area type. The area links to its home only through homeGuid and holds no home object, so
 * lookups go by that string.
 */
package com.velravik.sdk.platform.entity.v4;

import com.velravik.sdk.platform.constant.v4.AreaType;

import java.io.Serializable;

/**
 * 家庭中的区域
 */
public class HomeArea implements Serializable {

    private String areaGuid;
    private String areaName;
    private String homeGuid;
    private AreaType areaType;

    public String getAreaGuid() {
        return areaGuid;
    }

    public void setAreaGuid(String areaGuid) {
        this.areaGuid = areaGuid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHomeGuid() {
        return homeGuid;
    }

    public void setHomeGuid(String homeGuid) {
        this.homeGuid = homeGuid;
    }

    public AreaType getAreaType() {
        return areaType;
    }

    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }
}
