/*
 * Turns each body entry of the position reply into a PosInfo holding the queried location, IP
 * address, region code, country, province, city and address; the list keeps the server's order.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 每个查询位置对应的地址与区域码, 按服务器返回的顺序
 */
public class GetPosInfoResult extends PlatformApiResult<GetPosInfoResponse> {
    /**
     * Empty, never null, when the reply has no body.
     */
    private List<PosInfo> posInfos;

    public GetPosInfoResult(GetPosInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetPosInfoResponse response) {
        posInfos = new ArrayList<>();
        if (response.body != null) {
            for (GetPosInfoResponse.Body body : response.body) {
                // PosInfo has only the default constructor and no setters; its private fields can
                // be written here because private members of a nested class are visible to the
                // enclosing class.
                PosInfo info = new PosInfo();
                info.location = body.location;
                // The body field is named ipaddress, without the underscore the other fields use.
                info.ipAddress = body.ipaddress;
                info.regionCode = body.region_code;
                info.country = body.country;
                info.province = body.province;
                info.city = body.city;
                info.address = body.address;
                posInfos.add(info);
            }
        }
    }

    public List<PosInfo> getPosInfos() {
        return posInfos;
    }

    /**
     * Read-only to callers: only getters are public, and values come solely from createBy.
     */
    public static class PosInfo implements Serializable {
        private String location;
        private String ipAddress;
        private String regionCode;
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

        public String getRegionCode() {
            return regionCode;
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
