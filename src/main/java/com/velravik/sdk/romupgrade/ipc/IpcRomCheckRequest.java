/*
 * Builds the IpcRomCheck request for a list of devices. verifyParameters refuses a null or empty
 * list.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * ipc固件检测请求
 */
public class IpcRomCheckRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public List<String> device_ids;
    }

    public IpcRomCheckRequest(int requestId, List<String> deviceIds) {
        super("IpcRomCheck", requestId);
        // The list is kept by reference, so later changes to it show in the body.
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return body.device_ids != null && !body.device_ids.isEmpty();
    }
}
