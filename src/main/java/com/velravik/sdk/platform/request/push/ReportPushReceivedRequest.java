/*
 * Builds the V5 ReportPushReceived request whose body is a PushMsgTAG describing one received push
 * message. PushMsgTAG is a Serializable holder with public fields, getters and setters; the
 * received platform is taken as an int and kept as its decimal String.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.io.Serializable;

/**
 * Description : 上报推送接收成功请求
 */
public class ReportPushReceivedRequest extends V5BaseRequest {

    public ReportPushReceivedRequest(int reqId, PushMsgTAG tag) {
        super("ReportPushReceived", reqId);
        // The tag object itself becomes the body, so changes made through its setters after
        // construction are part of the request.
        body = tag;
    }

    public PushMsgTAG body;

    public static class PushMsgTAG implements Serializable {
        public String msg_id;
        public String user_id;
        public int client_type;
        public String received_platform;
        public int reported;
        public String device_id;
        /**
         * id has no getter or setter and neither constructor sets it, so it stays 0 unless
         * assigned directly.
         */
        public long id;

        /**
         * Leaves every field at its default: null strings and zero numbers.
         */
        public PushMsgTAG() {
        }

        /**
         * reported and id are left at 0; a received_platform of 1 is stored as "1".
         */
        public PushMsgTAG(String msg_id, String user_id, int client_type, int received_platform, String device_id) {
            this.msg_id = msg_id;
            this.user_id = user_id;
            this.client_type = client_type;
            this.received_platform = String.valueOf(received_platform);
            this.device_id = device_id;
        }

        /**
         * 客户端类型
         */
        public int getClient_type() {
            return client_type;
        }

        /**
         * 设备ID，在device_status消息中需要这个作为入参，用于获得设备的状态
         */
        public String getDevice_id() {
            return device_id;
        }

        /**
         * 消息编号，用于消息到达确认，避免重复投递
         */
        public String getMsg_id() {
            return msg_id;
        }

        /**
         * 客户端接收到推送消息时所使用的push平台
         * 0:jpush; 1:igex
         */
        public String getReceived_platform() {
            return received_platform;
        }

        /**
         * 推送是否已被上报
         * reported = 1表示已上报;
         * reported = 0表示消息未被丢弃，且未确认上报
         * reported = -1表示消息丢弃
         */
        public int getReported() {
            return reported;
        }

        /**
         * 推送消息目标用户ID
         */
        public String getUser_id() {
            return user_id;
        }

        public void setClient_type(int client_type) {
            this.client_type = client_type;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        /**
         * Like the constructor, converts the int to a String, so getReceived_platform returns "0"
         * after setReceived_platform(0).
         */
        public void setReceived_platform(int received_platform) {
            this.received_platform = String.valueOf(received_platform);
        }

        public void setReported(int reported) {
            this.reported = reported;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

    }
}
