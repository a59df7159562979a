/*
 * Wraps a list of product class codes into the GetDevClassPermission command. The caller's list
 * object is kept in body as given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks for the share permission table of each product class code.
 */
public class GetDevClassPermissionRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public List<String> class_codes;
    }

    public GetDevClassPermissionRequest(int cmdId, List<String> classCodes) {
        super("GetDevClassPermission", cmdId);
        this.body.class_codes = classCodes;
    }

    @Override
    public boolean verifyParameters() {
        // Only a null list fails; an empty list, or one holding null or blank codes, passes.
        return body.class_codes != null;
    }
}
