/*
 * Replacement for OkGo (com.lzy.okgo), which no public registry serves: a small working HTTP
 * helper that hands every request to okhttp3, with only the members this app calls.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A POST of form parameters. A parameter put again replaces the earlier value unless isReplace is
 * given as false.
 */
public class PostRequest<T> {

    private final String mUrl;
    private final LinkedHashMap<String, List<String>> mParams = new LinkedHashMap<>();
    private Object mTag;

    public PostRequest(String url) {
        this.mUrl = url;
    }

    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        return put(key, value, isReplace);
    }

    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        return put(key, String.valueOf(value), isReplace);
    }

    public PostRequest<T> params(String key, float value, boolean... isReplace) {
        return put(key, String.valueOf(value), isReplace);
    }

    public PostRequest<T> tag(Object tag) {
        mTag = tag;
        return this;
    }

    /**
     * Sends the request on OkGo's client; the callback runs on the main thread.
     */
    public void execute(final Callback<T> callback) {
        // Unlike OkGo, no onStart or onFinish is called, a request has no headers or cache
        // settings of its own, and the global cache mode and cache time are never read.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : mParams.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value == null ? "" : value);
            }
        }
        Request.Builder builder = new Request.Builder().url(mUrl).post(form.build());
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (mTag != null) {
            builder.tag(mTag);
        }
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(builder.build()), callback, 0);
    }

    private void enqueue(final Call call, final Callback<T> callback, final int attempt) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled() && attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(c.clone(), callback, attempt + 1);
                } else {
                    deliver(callback, Response.<T>error(e));
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(callback, Response.<T>error(new IOException("HTTP " + response.code() + " " + response.message())));
                        return;
                    }
                    deliver(callback, Response.success(callback.convertResponse(response)));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        if (callback == null) {
            return;
        }
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    private PostRequest<T> put(String key, String value, boolean... isReplace) {
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = mParams.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            mParams.put(key, values);
        }
        values.add(value);
        return this;
    }
}
