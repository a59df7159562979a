/*
 * Wraps a run-channel result the same way as the report-channel base, and also converts the raw
 * command result into an IotCmdState once, in the constructor. The request id, response code and
 * state are readable at once. Subclass fields are filled only when handle() calls fillData with
 * the kept raw result, so handle() must run before their getters are used.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.constant.base.ResultCode;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * iot平台通过run通道返回的指令的结果的基类
 */
public abstract class IotRunResult {

    protected int mRequestId;
    protected int mErrorCode;
    private IotCmdState mCmdResult;

    protected String mCoreMsg;
    protected int mCount;

    private final IotRunCmdResult mResult;

    protected abstract void fillData(IotRunCmdResult result);

    public IotRunResult(IotRunCmdResult result) {
        this.mRequestId = result.getRequestId();
        this.mErrorCode = result.getResponseCode();
        // Converted eagerly, so getIotCmdState() works even if handle() is never called.
        this.mCmdResult = IotCmdState.getIotCmdState(result.getCmdResult());
        this.mResult = result;
    }

    public IotCmdState getIotCmdState() {
        return mCmdResult;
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
