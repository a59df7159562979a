/*
 * Builds the V4 SetMemRemarks request that sets a member's alias within a home.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 设置家庭小名
 */
public class SetMemberAliasRequest extends V4BaseRequest {
    public SetMemberAliasRequest(int reqId, String home_guid, String alias, String user_guid) {
        super("SetMemRemarks", reqId);
        // The alias argument is stored as remark; Body takes home_guid, remark, user_guid in that
        // order, and since all three are Strings a swapped argument would compile and still pass
        // verifyParameters.
        body = new Body(home_guid, alias, user_guid);
    }

    @Override
    public boolean verifyParameters() {
        return !(body == null || TextUtils.isEmpty(body.home_guid)
                || TextUtils.isEmpty(body.remark) || TextUtils.isEmpty(body.user_guid));
    }

    Body body;

    class Body {
        // 家庭guid
        String home_guid;
        // 成员别名
        String remark;
        // 要设置别名的用户guid
        String user_guid;

        public Body(String home_guid, String remark, String user_guid) {
            this.home_guid = home_guid;
            this.remark = remark;
            this.user_guid = user_guid;
        }
    }
}
