/*
 * Adds no logic of its own. The constructor forwards the report result, so the status decoding and
 * getters come from ObtainSocketOnOffStatusResult.
 */
package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取智能开关各路开关状态的结果，数据格式与插座相同(第1位为总开关，其余各位依次为每一路开关)
 */
public class ObtainSwitchOnOffStatusResult extends ObtainSocketOnOffStatusResult {

    public ObtainSwitchOnOffStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }
}
