/*
 * Takes the first string arg of a run-channel reply as the device sn. getSn() returns null before
 * handle() runs, or when the reply has no string args.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 设备sn
 */

public class ObtainSnResult extends IotRunResult {
    private String mSn;

    public ObtainSnResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result != null
                && result.getStringArgs() != null
                && !result.getStringArgs().isEmpty()) {
            mSn = result.getStringArgs().get(0);
        }
    }

    public String getSn() {
        return mSn;
    }
}
