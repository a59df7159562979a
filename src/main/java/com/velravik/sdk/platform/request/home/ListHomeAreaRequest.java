/*
 * Lists the areas of one family through ListHomeArea, with the family guid as the only input.
 */
package com.velravik.sdk.platform.request.home;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 获取家庭的区域列表
 */
public class ListHomeAreaRequest extends V4BaseRequest {
    public Body body = new Body();

    public class Body {
        // 家庭guid
        public String home_guid;
    }

    public ListHomeAreaRequest(int reqId, String homeGuid) {
        super("ListHomeArea", reqId);
        body.home_guid = homeGuid;
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty guid fails; there is no other field to check.
        return !TextUtils.isEmpty(body.home_guid);
    }
}
