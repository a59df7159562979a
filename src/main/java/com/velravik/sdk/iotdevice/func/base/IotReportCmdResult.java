/*
 * Wraps a report-channel result: the constructor copies the request id and response code and keeps
 * the raw result, and handle() hands that raw result to the subclass's fillData. Callers must call
 * handle() before reading any subclass field. success() decides by passing the code to
 * ResultCode.resultOk.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.constant.base.ResultCode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * iot平台通过report通道返回的指令的结果需要遵循的接口
 */
public abstract class IotReportCmdResult {

    protected int mRequestId;
    protected int mErrorCode;

    protected String mCoreMsg;
    protected int mCount;

    /**
     * Kept only so handle() can pass it to fillData later; the subclass reads it then, not in the
     * constructor.
     */
    private final GetDeviceReportDataResult mResult;

    protected abstract void fillData(GetDeviceReportDataResult result);

    public IotReportCmdResult(GetDeviceReportDataResult result) {
        this.mRequestId = result.getRequestId();
        this.mErrorCode = result.getResponseCode();
        this.mResult = result;
    }

    public int getRequestId() {
        return mRequestId;
    }

    public int getResponseCode() {
        return mErrorCode;
    }

    public void handle() {
        fillData(mResult);
    }

    public boolean success() {
        return ResultCode.resultOk(mErrorCode);
    }
}
