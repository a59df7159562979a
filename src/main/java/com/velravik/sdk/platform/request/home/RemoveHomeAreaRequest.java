/*
 * Removes one area, given by its guid, from the family with the given guid through RemoveHomeArea.
 */
package com.velravik.sdk.platform.request.home;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 删除家庭中的区域
 */
public class RemoveHomeAreaRequest extends V4BaseRequest {
    public Body body = new Body();

    public class Body {
        // 家庭guid
        public String home_guid;
        public String area_guid;
    }

    public RemoveHomeAreaRequest(int reqId, String homeGuid, String areaGuid) {
        super("RemoveHomeArea", reqId);
        body.home_guid = homeGuid;
        body.area_guid = areaGuid;
    }

    @Override
    public boolean verifyParameters() {
        // Both guids must be non-empty; a missing area guid fails even when the family guid is
        // set.
        return !(TextUtils.isEmpty(body.home_guid) || TextUtils.isEmpty(body.area_guid));
    }
}
