/*
 * Builds the GetDevMsgAbstractV3 command for a list of device ids and one message type. The type
 * is kept in the body as its number.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

/**
 * 查询设备消息摘要(v3)
 */
public class GetDevMsgAbstractRequestV3 extends V3BaseRequest {

    public Body body = new Body();

    /**
     * A null message type asks for every type (PushMsgType.ALL).
     */
    public GetDevMsgAbstractRequestV3(int reqId, List<String> deviceIds, PushMsgType msgType) {
        super("GetDevMsgAbstractV3", reqId);
        body.device_ids = deviceIds;
        // PushMsgType is reduced to its int by getNum, so the body holds a number rather than the
        // enum.
        body.msg_type = (msgType == null ? PushMsgType.ALL : msgType).getNum();
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty id list fails. The ids are not checked one by one.
        return body.device_ids != null && !body.device_ids.isEmpty();
    }

    public class Body {
        // 设备id列表
        public List<String> device_ids;
        // 消息类型，0为全部
        public int msg_type;
    }
}
