/*
 * Holds the family search reply as one Body with the family's id and name, its owner's names and
 * member count.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;

public class FamilySearchResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public int family_id;
        public String family_name;
        public String owner_name;
        public String owner_like_name;
        public int member_count;
    }
}
