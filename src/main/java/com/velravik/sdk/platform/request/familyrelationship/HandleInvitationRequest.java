/*
 * Builds the V4 HandleHomeInvitation request that answers an invitation to a home with an action
 * code.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 回复邀请
 */
public class HandleInvitationRequest extends V4BaseRequest {

    public HandleInvitationRequest(int reqId, String home_id, int action) {
        super("HandleHomeInvitation", reqId);
        body = new Body(home_id, action);
    }

    @Override
    public boolean verifyParameters() {
        // Only home_id is checked; the action value is sent as given, with no range check.
        return !(body == null || TextUtils.isEmpty(body.home_id));
    }

    Body body;

    class Body {
        // 家庭guid
        String home_id;
        // 1 同意  2 拒绝
        int action;

        public Body(String home_id, int action) {
            this.home_id = home_id;
            this.action = action;
        }
    }
}
