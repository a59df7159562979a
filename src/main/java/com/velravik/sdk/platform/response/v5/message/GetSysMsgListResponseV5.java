/*
 * Holds system messages as a list of Body entries whose msg_body arrives as a raw JsonElement. The
 * caller reads msg_type, then turns msg_body into ShareMsgBody, PayMsgBody or CloudExpireMsgBody.
 * None of these three types is linked to Body, so that choice rests on the caller alone.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 系统消息列表
 */
public class GetSysMsgListResponseV5 extends BaseResponse {

    public List<Body> body;

    /**
     * 一条系统消息。msg_body is a JSON document sent as a string; its layout depends on msg_type
     * (ShareMsgBody, PayMsgBody or CloudExpireMsgBody).
     */
    public static class Body {
        public String msg_id;
        // 见SdkSysMsgType
        public int msg_type;
        public long create_time;
        // 1表示已读
        public int is_read;
        // 见SdkSysMsgHandleStatus
        public int status;
        /**
         * Kept as a Gson JsonElement so one Body type fits every msg_type; when it holds a JSON
         * string, take that text and parse it before mapping it to a body type.
         */
        public JsonElement msg_body;
    }

    /**
     * 分享设备消息内容(msg_type 1)
     */
    public static class ShareMsgBody {
        public String device_id;
        public String device_name;
        public String sender_id;
        public String sender_name;
        public String receiver_name;
        // 见ShareActionType
        public int action;
    }

    /**
     * 服务订购类消息内容(msg_type 2至5)
     */
    public static class PayMsgBody {
        public String plan_name;
        public String device_name;
        public int trial_duration;
        public String trial_duration_unit;
        /**
         * pay_day and money are kept as strings, so no date or number parsing happens here.
         */
        public String pay_day;
        public String card_number;
        public String money;
        public String pay_method;
    }

    /**
     * 云服务即将过期消息内容(msg_type 8)
     */
    public static class CloudExpireMsgBody {
        public int trial_duration;
        public String plan_name;
        public String device_name;
    }
}
