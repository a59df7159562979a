/*
 * Reports a call's outcome: the typed result, or the thrown error.
 */
package com.velravik.sdk.platform.call;

/**
 * {@link PlatformApiCall#enqueue(PlatformApiCallback)}的回调.
 */
public interface PlatformApiCallback<K> {
    void onSuccess(K result);

    void onFailure(Throwable throwable);
}
