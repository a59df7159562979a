/*
 * Holds one result per device, and each entry carries its own code, so check every entry and not
 * only the reply's code.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设置设备消息已读时间：每个设备一项结果
 */
public class SetDevMsgReadTimeResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        // 0表示成功
        public int code;
        public String device_id;
    }
}
