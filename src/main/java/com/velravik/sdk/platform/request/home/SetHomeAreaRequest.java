/*
 * Renames an area of a family through SetHomeArea, sending the family guid, the area guid and the
 * new name together.
 */
package com.velravik.sdk.platform.request.home;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 修改区域名称
 */
public class SetHomeAreaRequest extends V4BaseRequest {
    public Body body = new Body();

    public class Body {
        // 家庭guid
        public String home_guid;
        public String area_guid;
        public String area_name;
    }

    public SetHomeAreaRequest(int reqId, String homeGuid, String areaGuid, String areaName) {
        super("SetHomeArea", reqId);
        body.home_guid = homeGuid;
        body.area_guid = areaGuid;
        body.area_name = areaName;
    }

    @Override
    public boolean verifyParameters() {
        // All three strings must be non-empty; any single null or empty value makes verification
        // fail.
        return !(TextUtils.isEmpty(body.home_guid) || TextUtils.isEmpty(body.area_guid)
                || TextUtils.isEmpty(body.area_name));
    }
}
