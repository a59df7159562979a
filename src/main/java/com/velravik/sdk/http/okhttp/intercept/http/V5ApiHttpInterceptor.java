/*
 * Adapts platform V5 URLs instead of adding headers: every "%1s" in the URL is replaced by the
 * client id from app metadata. When the user is logged in and the URL lacks the default token
 * marker, the user's token is also appended to the end.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    private final String DEFAULT_TOKEN = "0.notoken";

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        // Returning null makes the base class skip adding headers entirely.
        return null;
    }

    /**
     * 如果URL中含有0.notoken，就将%1s替换为clientId并构成新的请求；
     * 否则在用户已登陆时，将%1s替换为clientId并在末尾拼接token，构成新的请求；用户未登陆时直接返回原请求。
     */
    @Override
    public Request supplementUrl(Request req) {
        HttpUrl httpUrl = req.url();
        // A URL that already carries the default token marker is never given the user's token,
        // whatever the login state.
        if (httpUrl.url().toString().contains(DEFAULT_TOKEN)) {
            String url = httpUrl.url().toString()
                    .replace("%1s", MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
            req = req.newBuilder().url(url).build();
        } else {
            String url = httpUrl.url().toString()
                    .replace("%1s", MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
            // When the user is not logged in, the rebuilt URL is dropped, so the original request
            // is returned with "%1s" still in place.
            if (UserCache.getCache().getUser().isLogin()) {
                url += UserCache.getCache().getUser().getToken();
                req = req.newBuilder().url(url).build();
            }
        }
        return req;
    }
}
