/*
 * Holds the free-service state and expiry time copied from a response body.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetFreeServiceStateResult extends PlatformApiResult<GetFreeServiceStateResponse> {
    private int state;
    private long expireTime;

    /**
     * Named values for state. A null response or body leaves state at 0, which reads as
     * NOT_YET_GET, and leaves expireTime at 0.
     */
    public static final int NOT_YET_GET = 0;
    public static final int HAS_BEEN_GET = 1;
    public static final int CAN_NOT_GET = 2;

    public GetFreeServiceStateResult(GetFreeServiceStateResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(GetFreeServiceStateResponse response) {
        if(null != response && null != response.body) {
            this.state = response.body.state;
            this.expireTime = response.body.expire_time;
        }
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getState() {
        return state;
    }
}
