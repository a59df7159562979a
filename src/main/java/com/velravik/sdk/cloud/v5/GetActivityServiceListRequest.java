/*
 * Asks for the activity packages of one packet type, carrying the caller's androidID.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取活动套餐列表
 */
public class GetActivityServiceListRequest extends V5BaseRequest {

    /**
     * Created up front so the constructor can fill it; null arguments stay null.
     */
    public Body body = new Body();

    public GetActivityServiceListRequest(int requestId, String packetType, String androidID) {
        super("GetActivityServiceList", requestId);
        body.packet_type = packetType;
        body.android_id = androidID;
    }

    public static class Body {
        public String packet_type;
        public String android_id;
    }
}
