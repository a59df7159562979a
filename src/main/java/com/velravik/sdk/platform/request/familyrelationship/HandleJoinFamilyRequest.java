/*
 * Builds the V4 HandleHomeApplycation request that answers a user's application to join a home,
 * carrying the home, the applicant and an action code.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 处理用户申请
 */
public class HandleJoinFamilyRequest extends V4BaseRequest {

    public HandleJoinFamilyRequest(int reqId, String home_id, String user_guid, int action) {
        super("HandleHomeApplycation", reqId);
        body = new Body(home_id, user_guid, action);
    }

    @Override
    public boolean verifyParameters() {
        // Fails when either guid is null or empty; action is not validated, so any int, including
        // the default 0, passes.
        return !(body == null || TextUtils.isEmpty(body.home_id) || TextUtils.isEmpty(body.user_guid));
    }

    Body body;

    class Body {
        // 家庭guid
        String home_id;
        // 申请人id
        String user_guid;
        // 状态0  申请  1同意 2拒绝
        int action;

        public Body(String home_id, String user_guid, int action) {
            this.home_id = home_id;
            this.user_guid = user_guid;
            this.action = action;
        }
    }
}
