/*
 * Result of setting the device time: the time the device sends back comes from the first long
 * argument of a run result, not from report data.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 设置IOT设备当前时间的结果
 */
public class SetIotTimeResult extends IotRunResult {
    /**
     * 设备返回的当前时间，无返回值时为 -1
     */
    private long mTime = -1;

    public SetIotTimeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // The long arguments are checked for null and empty before they are read, so a reply with
        // no arguments leaves -1.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // Only the first argument is used.
        mTime = result.getLongArgs().get(0);
    }

    public long getTime() {
        return mTime;
    }
}
