/*
 * Plain public fields that a JSON mapper fills by name; body may be null when the answer has no
 * list, and the flags stay raw ints.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetMergedDevMsgAbstractResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public long merge_id;
        public String device_id;
        public int msg_type;
        public long merge_time;
        public int msg_count;
        public int att_flag;
        public String att_path;
        public int record_flag;
        public String save_path;
        public int time_len;
        public int chan_no;
    }
}
