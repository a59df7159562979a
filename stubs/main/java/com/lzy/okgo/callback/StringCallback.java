/*
 * Replacement for OkGo (com.lzy.okgo), which no public registry serves: a small working HTTP
 * helper that hands every request to okhttp3, with only the members this app calls.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * A callback that reads the body as a string; failures are only logged unless onError is
 * overridden.
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = response.body();
        return body == null ? null : body.string();
    }

    @Override
    public void onError(Response<String> response) {
        android.util.Log.w("OkGo", "request failed", response.getException());
    }
}
