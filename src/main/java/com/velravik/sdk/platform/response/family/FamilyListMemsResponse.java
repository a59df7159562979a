/*
 * Holds the family member list reply as a list of Body entries, one per member, carrying the
 * member's ids and names, phone code, remark, confirmation flag, request source and status.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class FamilyListMemsResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String uid;
        public String user_name;
        public String like_name;
        public String phone_code;
        public String remark;
        public int is_confirm;
        public int src_req;
        public int status;
        // 秒
        public long create_time;
    }
}
