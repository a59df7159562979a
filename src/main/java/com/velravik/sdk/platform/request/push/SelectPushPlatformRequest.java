/*
 * Builds the V5 SelectPushPlatform request from the phone type, location and list of supported
 * push platform ids given by the caller.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SelectPushPlatformRequest extends V5BaseRequest {

    public SelectPushPlatformRequest(int reqId, String phone_type, String location, List<Integer> supported_platform) {
        super("SelectPushPlatform", reqId);
        body.phone_type = phone_type;
        body.location = location;
        // The list is kept by reference; the request does not copy it.
        body.supported_platform = supported_platform;
    }

    public Body body = new Body();

    public class Body {
        public String phone_type;
        public String location;
        public List<Integer> supported_platform;

    }
}
