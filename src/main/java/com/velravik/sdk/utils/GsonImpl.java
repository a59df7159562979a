/*
 * Json implementation that sends both directions through one Gson instance, created with this
 * object and reused for every call.
 */
package com.velravik.sdk.utils;

import com.google.gson.Gson;

/**
 * {@link Json} on Gson.
 */
public class GsonImpl extends Json {

    private final Gson gson = new Gson();

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public <T> T toObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
