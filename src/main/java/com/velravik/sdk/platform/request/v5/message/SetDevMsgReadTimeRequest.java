/*
 * Builds the SetDevMsgReadTime request from a list of per-device read times, each held in a
 * SetTimeRead.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 设置设备消息已读时间：每个设备在read_time及之前的消息记为已读
 */
public class SetDevMsgReadTimeRequest extends V5BaseRequest {

    public Body body = new Body();

    public SetDevMsgReadTimeRequest(int reqId, List<SetTimeRead> deviceReadTimes) {
        super("SetDevMsgReadTime", reqId);
        body.read_times = deviceReadTimes;
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty list fails. Entries inside the list, such as one with a null device_id,
        // are not checked.
        return body.read_times != null && !body.read_times.isEmpty();
    }

    public class Body {
        public List<SetTimeRead> read_times;
    }

    /**
     * 单个设备的已读时间
     */
    public static class SetTimeRead {
        public String device_id;
        public long read_time;

        /**
         * Because SetTimeRead is a static nested class, callers can create entries before any
         * request exists. The inner Body, by contrast, needs an enclosing request.
         */
        public SetTimeRead(String deviceId, long readTime) {
            this.device_id = deviceId;
            this.read_time = readTime;
        }
    }
}
