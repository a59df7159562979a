/*
 * Replacement for OkGo (com.lzy.okgo), which no public registry serves: a small working HTTP
 * helper that hands every request to okhttp3, with only the members this app calls.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and response through java.util.logging under the given tag: BODY logs the
 * line, headers and text bodies, NONE logs nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * OkGo also has BASIC and HEADERS levels; here anything but NONE logs the full BODY output.
     */
    public enum Level {
        NONE, BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger mLogger;
    private volatile Level mPrintLevel = Level.NONE;
    private java.util.logging.Level mColorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        mLogger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        mPrintLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        mColorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mPrintLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        sb.append('\n').append(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            sb.append(buffer.readString(charset(requestBody.contentType())));
        }
        log(sb.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        sb.append('\n').append(response.headers());
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            String text = body.string();
            sb.append(text);
            response = response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
        }
        log(sb.toString());
        return response;
    }

    private void log(String message) {
        if (mColorLevel != null) {
            mLogger.log(mColorLevel, message);
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype() == null ? "" : type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html") || subtype.contains("plain");
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
