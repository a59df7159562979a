/*
 * Builds the GetLocation command. The constructor turns the AddressType into its string form and
 * stores the caller's location list in the body as given.
 */
package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.constant.device.LocationBaseInfo;

import java.util.List;

/**
 * 根据经纬度或ip查询地址
 */
public class GetLocationRequest extends V3BaseRequest {
    public Body body;

    public class Body {
        // "CN" 或 "EN"
        public String address_type;
        public List<LocationBaseInfo> location_list;
    }

    public GetLocationRequest(int reqId, AddressType addressType, List<LocationBaseInfo> locationInfoArr) {
        super("GetLocation", reqId);
        body = new Body();
        // A null AddressType gives a null address_type, which verifyParameters then rejects.
        body.address_type = addressType == null ? null : addressType.getAddress();
        body.location_list = locationInfoArr;
    }

    @Override
    public boolean verifyParameters() {
        // Needs an address type and at least one location. The list entries themselves are not
        // inspected.
        return body.address_type != null && body.location_list != null && !body.location_list.isEmpty();
    }
}
