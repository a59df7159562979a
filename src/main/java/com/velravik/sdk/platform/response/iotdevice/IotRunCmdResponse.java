/*
 * Holds per-command run results, one Body per device or sub-device command, with outputs split by
 * type into four lists.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 指令执行结果(run通道)，cmd_result 0 成功 1 失败，字节参数为 Base64 文本
 */
public class IotRunCmdResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String sub_device_id;
        public String cmd_id;
        public int cmd_result;
        /**
         * Held as Long, which also covers unsigned 32-bit values.
         */
        public List<Long> arg_int32;
        public List<Double> arg_double;
        public List<String> arg_string;
        public List<String> arg_byte;
    }
}
