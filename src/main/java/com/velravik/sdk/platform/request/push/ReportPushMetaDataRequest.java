/*
 * Builds the V5 AppDidUpdate request, sending the given push argument maps with app_type fixed at
 * 2.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;
import java.util.Map;

public class ReportPushMetaDataRequest extends V5BaseRequest {

    public ReportPushMetaDataRequest(int reqId, List<Map<String, String>> push_args) {
        super("AppDidUpdate", reqId);
        body.app_type = 2;
        // The caller's list is stored by reference, not copied.
        body.push_args = push_args;
    }

    public Body body = new Body();

    class Body {
        int app_type;
        List<Map<String,String>> push_args;
    }
}
