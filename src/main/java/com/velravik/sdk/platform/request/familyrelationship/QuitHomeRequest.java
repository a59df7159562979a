/*
 * Leaves the family with the given guid through QuitHome; only a non-empty guid is required.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 退出家庭
 */
public class QuitHomeRequest extends V4BaseRequest {

    public QuitHomeRequest(int reqId, String home_guid) {
        super("QuitHome", reqId);
        body.home_guid = home_guid;
    }

    @Override
    public boolean verifyParameters() {
        return !TextUtils.isEmpty(body.home_guid);
    }

    /**
     * Created by its initializer ahead of the constructor body, which then writes home_guid into
     * it.
     */
    Body body = new Body();

    class Body {
        // 家庭guid
        String home_guid;
    }
}
