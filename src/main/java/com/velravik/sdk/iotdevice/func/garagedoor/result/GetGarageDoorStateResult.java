/*
 * Wraps a garage door state reply and turns its numeric body.state into a GarageDoorState.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.result;

import com.velravik.sdk.iotdevice.func.garagedoor.constant.GarageDoorState;

/**
 * 查询车库门状态的应答：{"method":"GetGarageDoorState","request_id":..,"code":..,"body":{"state":..}}，
 * state 0 打开，1 关闭
 */
public class GetGarageDoorStateResult extends BaseGarageDoorResult {
    protected Body body;

    public GarageDoorState getGarageDoorState() {
        // A missing body gives Unknown. A body without state keeps -1, and getGarageDoorState
        // decides what that maps to.
        return body == null ? GarageDoorState.Unknown : GarageDoorState.getGarageDoorState(body.state);
    }

    public static class Body {
        /**
         * -1 marks a state that the reply did not fill in.
         */
        public int state = -1;
    }
}
