/*
 * Replacement for OkGo (com.lzy.okgo), which no public registry serves: a small working HTTP
 * helper that hands every request to okhttp3, with only the members this app calls.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Global HTTP settings (client, retry count, common headers) and the entry for requests.
 */
public class OkGo {

    private static volatile OkGo sInstance;

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private Application mContext;
    private OkHttpClient mOkHttpClient;
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private long mCacheTime = -1;
    private int mRetryCount;
    private final HttpHeaders mCommonHeaders = new HttpHeaders();

    private OkGo() {
    }

    public static OkGo getInstance() {
        if (sInstance == null) {
            synchronized (OkGo.class) {
                if (sInstance == null) {
                    sInstance = new OkGo();
                }
            }
        }
        return sInstance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Cancels the queued and running calls of OkGo's client that carry the tag.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }

    /**
     * Stored but never read in this stub, so requests never use a cache mode or cache time, unlike
     * OkGo.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        mCacheTime = cacheTime;
        return this;
    }

    /**
     * How many times a request that failed with an I/O error is sent again.
     */
    public OkGo setRetryCount(int retryCount) {
        // A negative count becomes 0 here, where OkGo throws IllegalArgumentException instead.
        mRetryCount = retryCount < 0 ? 0 : retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (headers != null) {
            mCommonHeaders.getHeaders().putAll(headers.getHeaders());
        }
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public Handler getDelivery() {
        return mDelivery;
    }
}
