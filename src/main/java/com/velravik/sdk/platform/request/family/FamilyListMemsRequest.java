/*
 * Lists one page of a family group's members through ListFamilyMems; the only requirement is a
 * page size above 0.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取家庭组成员列表(分页)
 */
public class FamilyListMemsRequest extends V3BaseRequest {
    public Body body;

    public class Body {
        public int family_id;
    }

    public FamilyListMemsRequest(int familyId, int reqId, int pageSize, int pageIndex) {
        // The page index goes to the base constructor before the page size, the reverse of this
        // constructor's parameter order.
        super("ListFamilyMems", reqId, pageIndex, pageSize);
        body = new Body();
        body.family_id = familyId;
    }

    @Override
    public boolean verifyParameters() {
        return page_size > 0;
    }
}
