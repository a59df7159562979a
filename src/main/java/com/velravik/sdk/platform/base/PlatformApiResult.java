/*
 * Wraps a parsed response and copies its request id, result code and count at construction, so t
 * must be non-null. Subclasses fill their own fields in createBy, and success leaves the code
 * check to ResultCode.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.platform.constant.base.ResultCode;

import java.io.Serializable;

public abstract class PlatformApiResult<T extends BaseResponse> implements Serializable {
    protected int mRequestId;
    protected int mErrorCode;
    protected int mCount;
    protected T t;

    public PlatformApiResult(T t) {
        this.t = t;
        mRequestId = t.request_id;
        mErrorCode = t.code;
        mCount = t.count;
    }

    public abstract void createBy(T t);

    public int getRequestId() {
        return mRequestId;
    }

    /**
     * 获取请求结果码
     * 是否成功由{@link ResultCode#resultOk(int)}判断
     */
    public int getResponseCode() {
        return mErrorCode;
    }

    /**
     * 判断请求是否成功
     *
     * @return true 表示成功
     */
    public boolean success() {
        return ResultCode.resultOk(mErrorCode);
    }
}
