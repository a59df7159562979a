/*
 * A request named AutoPaySupport for an app id, sent with an empty body.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AutoPaySupportRequest extends V5BaseRequest {

    public AutoPaySupportRequest(int appId) {
        super("AutoPaySupport",appId);
    }

    private Body body;
    class Body{

    }

}
