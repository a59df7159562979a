/*
 * Turns a Retrofit response body into T only after checking the platform's common envelope. The
 * JSON is first read as BaseResponse. A nonzero code raises PlatformApiError, after a
 * token-expired or forced-logout broadcast when the code matches one of them. Only a zero code
 * goes on to the Gson TypeAdapter for T.
 */
package com.velravik.sdk.http.retrofit;

import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.tokenexpired.TokenExpiredUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // A fresh Gson is built on every call and used only for the envelope check.
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        // A response body can be read only once, so it is kept as a string and parsed twice, once
        // for the code and once for T.
        String responseBodyString = value.string();
        try {

            BaseResponse baseResponse = gson.fromJson(responseBodyString, BaseResponse.class);
            if(baseResponse.getCode() != 0) {

                // 检测是否Token失效,如果失效，则发送Token失效广播
                if (TokenExpiredUtil.isTokenExpired(baseResponse.getCode())) {
                    TokenExpiredUtil.sentTokenExpiredBroadcast();
                }
                // 检测是否强制退出,如果是，则发送相应广播
                else if (ForceLogoutUtil.isForceLogout(baseResponse.getCode())) {
                    ForceLogoutUtil.sentForceLogoutBroadcast();
                }
                // Thrown for every nonzero code, whether or not a broadcast was sent.
                throw new PlatformApiError(baseResponse.getCode());
            }

            return adapter.fromJson(responseBodyString);
        } finally {
            // Runs on success and on every thrown error, so the body is always released.
            value.close();
        }
    }
}
