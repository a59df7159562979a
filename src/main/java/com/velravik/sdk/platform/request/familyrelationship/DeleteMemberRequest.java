/*
 * Builds the V4 DelHomeMember request, which removes one user from a home.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 删除家庭成员(用户踢人也是使用的这个接口)
 *
 */
public class DeleteMemberRequest extends V4BaseRequest {
    public DeleteMemberRequest(int reqId, String home_guid, String user_guid) {
        super("DelHomeMember", reqId);

        body.home_guid = home_guid;
        body.user_guid = user_guid;
    }

    @Override
    public boolean verifyParameters() {
        // Both guids must be non-empty; TextUtils.isEmpty treats null and "" alike, so a missing
        // value fails the check rather than throwing.
        if (body == null || TextUtils.isEmpty(body.home_guid) || TextUtils.isEmpty(body.user_guid)) {
            return false;
        } else {
            return true;
        }
    }

    Body body = new Body();

    class Body {
        // 家庭guid
        String home_guid;
        // 被踢的成员guid
        String user_guid;
    }
}
