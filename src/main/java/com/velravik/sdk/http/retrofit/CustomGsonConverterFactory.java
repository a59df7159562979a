/*
 * Retrofit converter factory built around one Gson. Requests go through a stock
 * GsonConverterFactory made from that same instance. Responses get a type adapter for the declared
 * return type, wrapped in CustomGsonResponseBodyConverter. The private constructor forces callers
 * through create(), which always uses a default Gson with no custom settings.
 */
package com.velravik.sdk.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converters for platform calls: request bodies as plain Gson JSON, response bodies through
 * CustomGsonResponseBodyConverter, which turns a nonzero code into PlatformApiError.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory requestFactory;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit asks for this converter once per service method, not once per response, and
        // Gson caches adapters by type, so lookups stay cheap.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Delegating keeps request serialization the same as stock Gson conversion, including its
        // JSON content type.
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
