/*
 * Result of deleting a hub sub-device: the id the device returns is the first string argument of
 * the run result.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 删除网关子设备的结果
 */
public class DeleteSubDeviceResult extends IotRunResult {
    /**
     * 设备返回的被删除的子设备id，无返回值时为 null
     */
    private String mSubDeviceId;

    public DeleteSubDeviceResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // This reads the string argument list, not the long one, so a reply that carries only
        // longs leaves the id null.
        if (result == null || result.getStringArgs() == null || result.getStringArgs().isEmpty()) {
            return;
        }
        // Further string arguments are ignored.
        mSubDeviceId = result.getStringArgs().get(0);
    }

    public String getSubDeviceId() {
        return mSubDeviceId;
    }
}
