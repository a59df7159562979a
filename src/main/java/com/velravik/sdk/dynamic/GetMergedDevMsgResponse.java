/*
 * Response of the per-group message call: body lists messages whose public fields are filled by
 * name, with flags left as raw ints and times as raw longs for a caller to convert.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetMergedDevMsgResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public long msg_id;
        public long push_id;
        public String device_id;
        public String reporter_name;
        public String reporter_like_name;
        public String reporter_remark;
        public int state;
        public int msg_type;
        public String msg_title;
        public String msg_body;
        public int att_flag;
        public int att_type;
        public String att_path;
        public int record_flag;
        public long start_time;
        public int time_len;
        public int save_site;
        public String save_path;
        public long create_time;
        public long alarm_time;
        public int alarm_level;
        /**
         * Spelled with no underscore before id, unlike device_id; a name-based mapper needs it
         * exactly as written.
         */
        public String alarm_raw_deviceid;
        public int chan_no;
    }
}
