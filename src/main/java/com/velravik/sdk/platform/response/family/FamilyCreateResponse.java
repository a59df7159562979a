/*
 * Holds the reply to creating a family, carrying the new numeric family_id.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;

public class FamilyCreateResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public int family_id;
    }
}
