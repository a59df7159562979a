/*
 * Gets the client token for subscription pay. The token in UserCache is reused while its expiry is
 * still ahead of the clock; otherwise GetClientToken is posted through CloudServiceInterface. A
 * fetched token is cached before the callback hears of it, and a failure is logged and leaves the
 * cache unchanged.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 获取订阅支付所用的客户端令牌，并缓存在 UserCache 中
 */
public class ClientTokenHelper {

    private static final String TAG = "ClientTokenHelper";

    public interface OnClientTokenCallback {
        void onClientToken(ClientTokenResponse tokenResponse);

        void onFailed(Throwable e);
    }

    /**
     * @param forceRefresh true 时总是向服务器获取；否则缓存中有未过期的令牌时直接使用
     * @param callback     可为 null
     */
    public static void fetchClientToken(boolean forceRefresh, final OnClientTokenCallback callback) {
        ClientTokenResponse cached = UserCache.getCache().getClientTokenResponse();
        // expire_time is in seconds, so 1,600,000,000 becomes 1,600,000,000,000 ms before the
        // comparison. A missing body yields 0, which is always in the past, so the token is
        // fetched again.
        if (!forceRefresh && cached != null && cached.getClientToken() != null
                && cached.getExpireTime() * 1000L > System.currentTimeMillis()) {
            // A cache hit calls back at once on the caller's thread, before fetchClientToken
            // returns.
            if (callback != null) {
                callback.onClientToken(cached);
            }
            return;
        }
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The request id is always 1. No observeOn follows, so callbacks are not moved to the main
        // thread. The subscription is not kept, so concurrent calls each fetch, and the last
        // answer to arrive is the one left in the cache.
        service.getClientToken(new ClientTokenRequest(1))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ClientTokenResponse>() {
                    @Override
                    public void call(ClientTokenResponse tokenResponse) {
                        UserCache.getCache().setClientTokenResponse(tokenResponse);
                        if (callback != null) {
                            callback.onClientToken(tokenResponse);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.e(TAG, "fetch client token error : " + e.getMessage());
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                });
    }
}
