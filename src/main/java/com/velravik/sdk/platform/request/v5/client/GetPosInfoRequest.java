/*
 * Builds the GetPosInfo command, which has the same body shape as GetLocation. It turns the
 * AddressType into its string and stores the location list as given.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.constant.device.LocationBaseInfo;

import java.util.List;

/**
 * 根据经纬度或ip查询地址(v5)
 */
public class GetPosInfoRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        // "CN" 或 "EN"
        public String address_type;
        public List<LocationBaseInfo> location_list;
    }

    public GetPosInfoRequest(int reqId, AddressType addressType, List<LocationBaseInfo> locationBaseInfoList) {
        super("GetPosInfo", reqId);
        // A null AddressType gives a null address_type, which is rejected below.
        body.address_type = addressType == null ? null : addressType.getAddress();
        body.location_list = locationBaseInfoList;
    }

    @Override
    public boolean verifyParameters() {
        // Requires an address type and a non-empty list. The list entries are not inspected.
        return body.address_type != null && body.location_list != null && !body.location_list.isEmpty();
    }
}
