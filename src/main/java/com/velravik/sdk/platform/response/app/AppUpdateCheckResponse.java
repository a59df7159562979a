/*
 * Holds the parsed result of an app update check as one Body of public fields.
 */
package com.velravik.sdk.platform.response.app;

import com.velravik.sdk.platform.base.BaseResponse;

public class AppUpdateCheckResponse extends BaseResponse {
    public Body body;

    public static class Body {
        /**
         * has_new, is_force_update and the other flags here are ints, not booleans, so compare
         * them numerically.
         */
        public int has_new;
        public int is_force_update;
        public int update_method;
        public int client_type;
        public int channel_code;
        public String client_id;
        public String package_name;
        public String new_version_code;
        public String new_version_name;
        public String change_log;
        public String release_time;
        public String full_url;
        /**
         * full_size and diff_size are strings, so parse them before doing any arithmetic.
         */
        public String full_size;
        public String full_md5;
        public String diff_url;
        public String diff_size;
        public String diff_md5;
        public String old_md5;
        public String patchs;
    }
}
