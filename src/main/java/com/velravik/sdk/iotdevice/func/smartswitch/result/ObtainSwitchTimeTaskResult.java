/*
 * Adds nothing of its own; the report result goes straight to ObtainSmartSocketTimeTaskResult,
 * which parses the tasks.
 */
package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取智能开关定时任务结果，任务格式与插座的相同
 */
public class ObtainSwitchTimeTaskResult extends ObtainSmartSocketTimeTaskResult {

    public ObtainSwitchTimeTaskResult(GetDeviceReportDataResult result) {
        super(result);
    }
}
