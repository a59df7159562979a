/*
 * Invites a user account into the family with the given guid; both values must be non-empty.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 邀请用户加入家庭
 */
public class FamilyInviteRequest extends V4BaseRequest {

    public FamilyInviteRequest(int reqId, String home_guid, String user_name) {
        super("FamilyInvite", reqId);
        body.home_guid = home_guid;
        body.user_name = user_name;
    }

    @Override
    public boolean verifyParameters() {
        return !(TextUtils.isEmpty(body.home_guid) || TextUtils.isEmpty(body.user_name));
    }

    /**
     * The field initializer runs after super() returns and before the constructor body, so body
     * exists when the constructor fills it.
     */
    Body body = new Body();

    class Body {
        // 家庭guid
        String home_guid;
        // 被邀请用户的账号
        String user_name;
    }
}
