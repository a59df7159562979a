/*
 * Replacement for OkGo (com.lzy.okgo), which no public registry serves: a small working HTTP
 * helper that hands every request to okhttp3, with only the members this app calls.
 */
package com.lzy.okgo.model;

/**
 * The outcome of a request: the converted body on success, the exception on failure.
 */
public class Response<T> {

    /**
     * Unlike OkGo's Response, this one keeps no HTTP code, headers, raw call or cache flag.
     */
    private final T mBody;
    private final Throwable mException;

    private Response(T body, Throwable exception) {
        this.mBody = body;
        this.mException = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return mBody;
    }

    public Throwable getException() {
        return mException;
    }
}
