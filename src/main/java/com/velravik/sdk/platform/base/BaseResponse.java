/*
 * Holds the request_id, code and count every platform reply shares; subclasses add fields and may
 * override getRelateRequestClass.
 */
package com.velravik.sdk.platform.base;

/**
 * 平台接口返回值的公共基类: code不为0时表示请求失败.
 */
public class BaseResponse {

    public int request_id;

    public int code;

    public int count;

    public BaseResponse() {
    }

    public int getCode() {
        return code;
    }

    /**
     * 与本返回值对应的请求类型, 用于重新解析并校验请求体; 为null时不校验.
     */
    public Class getRelateRequestClass() {
        return null;
    }
}
