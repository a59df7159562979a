/*
 * Builds the GetCurrentRegionCode command from a list of address entries. Each entry holds an ip
 * and a location string.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 根据ip或经纬度获取当前所在区域的区域码
 */
public class GetCurrentRegionCodeRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public List<AddressInfo> address_list;
    }

    /**
     * 一条地址信息: ip 与经纬度("经度,纬度")至少给出一项
     */
    public static class AddressInfo {
        public String ip_addr;
        public String location;

        /**
         * Leaves both fields null, for callers that fill them in afterwards.
         */
        public AddressInfo() {
        }

        public AddressInfo(String ipAddr, String location) {
            this.ip_addr = ipAddr;
            this.location = location;
        }
    }

    public GetCurrentRegionCodeRequest(int reqId, List<AddressInfo> addressInfoList) {
        super("GetCurrentRegionCode", reqId);
        body.address_list = addressInfoList;
    }

    @Override
    public boolean verifyParameters() {
        // Needs at least one entry. The entries' fields are not checked, so an entry with neither
        // ip nor location still passes.
        return body.address_list != null && !body.address_list.isEmpty();
    }
}
