/*
 * Callback that receives a result of type K and returns nothing.
 */
package com.velravik.sdk.platform.func;

/**
 * 生成结果(Result)后, 在发出结果前执行的处理.
 */
public interface PlatformApiFunc1<K> {
    void doWithResult(K result);
}
