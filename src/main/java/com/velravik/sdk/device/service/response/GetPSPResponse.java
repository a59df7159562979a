/*
 * Read-only array of Psp_PspInfo, the same type SetPSPRequest saves; the getter returns the array
 * itself.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The preset positions of a channel.
 */
public class GetPSPResponse extends BaseCmdResponse {
    Psp_PspInfo[] psps;

    public Psp_PspInfo[] getPsps() {
        return psps;
    }
}
