/*
 * Applies to join the family with the given guid through JoinFamily; a null or empty guid fails
 * verification.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 申请加入家庭
 */
public class JoinFamilyRequest extends V4BaseRequest {

    public JoinFamilyRequest(int reqId, String home_guid) {
        super("JoinFamily", reqId);
        body.home_guid = home_guid;
    }

    @Override
    public boolean verifyParameters() {
        return !TextUtils.isEmpty(body.home_guid);
    }

    /**
     * Initialised before the constructor body runs, so the assignment there never meets null.
     */
    Body body = new Body();

    class Body {
        // 家庭guid
        String home_guid;
    }
}
