/*
 * Creates a named area inside a family, given by its guid, through CreateHomeArea.
 */
package com.velravik.sdk.platform.request.home;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 在家庭中创建区域
 */
public class CreateHomeAreaRequest extends V4BaseRequest {
    public Body body = new Body();

    public class Body {
        // 家庭guid
        public String home_guid;
        public String area_name;
    }

    public CreateHomeAreaRequest(int reqId, String homeGuid, String areaName) {
        super("CreateHomeArea", reqId);
        body.home_guid = homeGuid;
        body.area_name = areaName;
    }

    @Override
    public boolean verifyParameters() {
        // Rejects the request when either the guid or the area name is null or empty; nothing else
        // about the name is checked.
        return !(TextUtils.isEmpty(body.home_guid) || TextUtils.isEmpty(body.area_name));
    }
}
