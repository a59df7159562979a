/*
 * Public fields and no getters, so a null body reaches readers unguarded.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 免费云服务的领取状态：state 0 未领取，1 已领取，2 不能领取
 */
public class GetFreeServiceStateResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public int state;
        public long expire_time;
    }
}
