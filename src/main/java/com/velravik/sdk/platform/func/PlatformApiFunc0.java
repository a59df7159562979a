/*
 * Callback that receives a response of type T and returns nothing.
 */
package com.velravik.sdk.platform.func;

/**
 * 收到平台返回值(Response)后, 在生成结果前执行的处理.
 */
public interface PlatformApiFunc0<T> {
    void doWithResponse(T response);
}
