/*
 * Replacement for OkGo (com.lzy.okgo), which no public registry serves: a small working HTTP
 * helper that hands every request to okhttp3, with only the members this app calls.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Result of an asynchronous request. convertResponse runs on the network thread, the other
 * methods on the main thread.
 */
public interface Callback<T> {

    /**
     * OkGo's callback also has onStart, onFinish, cache and progress methods; this one has none.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
