/*
 * Holds device messages as a list of Body entries, and GetDevMsgAbstractResponse.MsgInfo extends
 * Body, so these fields also shape each device's newest message in the summary.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备消息列表
 */
public class GetDevMsgListResponse extends BaseResponse {

    public List<Body> body;

    /**
     * 一条设备消息
     */
    public static class Body {
        /**
         * msg_id is a long here, while GetDevMsgStatusResponse carries its msg_id as a String.
         */
        public long msg_id;
        public String push_id;
        public String device_id;
        // 上报人帐号、昵称、备注
        public String reporter_name;
        public String reporter_like_name;
        public String reporter_remark;
        // 门铃处理动作，见DoorbellAction
        public int state;
        // 见PushMsgType
        public int msg_type;
        public String msg_title;
        public String msg_body;
        // 非0表示有附件
        public int att_flag;
        /**
         * att_type and att_path describe the attachment that att_flag marks.
         */
        public String att_type;
        public String att_path;
        // 非0表示有录像
        public int record_flag;
        /**
         * The recording fields, to be read together with record_flag.
         */
        public long start_time;
        public int time_len;
        // 见RecordStoreSite
        public int save_site;
        public String save_path;
        public long create_time;
        public long alarm_time;
        // 见AlarmLevel
        public int alarm_level;
        public String alarm_raw_deviceid;
        public int chan_no;
    }
}
