/*
 * Gives OkHttp a cookie jar that holds nothing. Each request gets a new empty list, so no Cookie
 * header is added from here, and cookies received in responses are not stored.
 */
package com.obvetro.h5video.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class EmptyCookieJar implements CookieJar {

    public EmptyCookieJar(Context context) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies.size() > 0) {
            new StringBuilder();
        }
    }

}
