/*
 * Builds the GetDevMsgAbstract request for several devices in one call, storing the device list
 * and the numeric message type in body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

/**
 * 查询多个设备的消息摘要(最新一条消息及未读数)
 */
public class GetDevMsgAbstractRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * A null message type asks for every type (PushMsgType.ALL).
     */
    public GetDevMsgAbstractRequest(int reqId, List<String> deviceIds, PushMsgType msgType) {
        super("GetDevMsgAbstract", reqId);
        body.device_ids = deviceIds;
        // Body keeps the int from getNum(), never the enum itself, so the stored value is always a
        // plain number.
        body.msg_type = (msgType == null ? PushMsgType.ALL : msgType).getNum();
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty device list fails. The message type can never make this false.
        return body.device_ids != null && !body.device_ids.isEmpty();
    }

    public class Body {
        public List<String> device_ids;
        // 消息类型，0为全部
        public int msg_type;
    }
}
