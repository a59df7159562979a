/*
 * resultOk compares a reply code, such as BaseResponse.getCode(), with RESULT_OK.
 */
package com.velravik.sdk.platform.constant.base;

/**
 * 平台接口的结果码: 0表示成功, 其他值为错误码.
 */
public class ResultCode {
    public static final int RESULT_OK = 0;

    public static boolean resultOk(int code) {
        return code == RESULT_OK;
    }
}
