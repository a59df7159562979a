/*
 * Maps each body entry of a GetLocationResponse to a LocationInfo during construction, in body
 * order. The six string fields are copied unchanged, with the body's ipaddress stored as
 * ipAddress. getLocationInfos returns the list built here, not a copy.
 */
package com.velravik.sdk.platform.result.location;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.location.GetLocationResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 每个查询位置对应的地址, 按服务器返回的顺序
 */
public class GetLocationResult extends PlatformApiResult<GetLocationResponse> {
    /**
     * Never null once constructed; empty when the reply has no body.
     */
    private List<LocationInfo> locationInfos;

    public GetLocationResult(GetLocationResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetLocationResponse response) {
        // Replaced rather than cleared on each createBy call, so a list obtained earlier keeps its
        // old contents.
        locationInfos = new ArrayList<>();
        // Only the body is null-checked. The response itself must be non-null, because it is
        // dereferenced here.
        if (response.body != null) {
            for (GetLocationResponse.Body body : response.body) {
                LocationInfo info = new LocationInfo();
                info.location = body.location;
                info.ipAddress = body.ipaddress;
                info.country = body.country;
                info.province = body.province;
                info.city = body.city;
                info.address = body.address;
                locationInfos.add(info);
            }
        }
    }

    public List<LocationInfo> getLocationInfos() {
        return locationInfos;
    }

    /**
     * These values are set only by the outer createBy.
     */
    public static class LocationInfo implements Serializable {
        private String location;
        private String ipAddress;
        private String country;
        private String province;
        private String city;
        private String address;

        public String getLocation() {
            return location;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }
    }
}
