/*
 * Holds each device's supported commands together with its device and product configuration, one
 * Body per device with a DeviceCmd list.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备支持的指令及设备、产品配置
 */
public class GetDeviceCmdResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String device_config;
        /**
         * 产品配置 JSON，以产品编码为键，如 {"60609":{"jack_number":3,...}}
         */
        public String product_config;
        /**
         * 设备的产品编码，逗号分隔
         */
        public String class_code;
        /**
         * Each entry is a DeviceCmd, and its own class_code tells which product code the command
         * belongs to.
         */
        public List<DeviceCmd> device_cmds;
    }

    /**
     * 一条指令；arg_type 与 arg_value 为以 ';' 分隔的并列列表，arg_value_restrict 为以 ',' 分隔的
     * "cmd-index-enum$range" 项
     */
    public static class DeviceCmd {
        public String class_code;
        public int cmd_type;
        public String cmd_id;
        /**
         * Split on ';' in step with arg_value: element i of each list describes the same argument,
         * so the two lists line up one to one.
         */
        public String arg_type;
        public String arg_value;
        public String arg_value_restrict;
    }
}
