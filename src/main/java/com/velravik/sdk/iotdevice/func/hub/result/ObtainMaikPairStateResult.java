/*
 * Reads the hub's pairing state from a report result. It uses the same MakePairState mapping as
 * the pairing control result, but takes the value from report data instead of run arguments.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取配对状态的结果
 */
public class ObtainMaikPairStateResult extends IotReportCmdResult {
    /**
     * 无数据或未知值时为 null
     */
    private MakePairState mMakePairState;

    public ObtainMaikPairStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // When there is no data the field stays null, and callers must treat null as unknown.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // Only the first value is used, narrowed to int.
        mMakePairState = MakePairState.getMakePairState(result.getLongDatas().get(0).intValue());
    }

    public MakePairState getMakePairState() {
        return mMakePairState;
    }
}
