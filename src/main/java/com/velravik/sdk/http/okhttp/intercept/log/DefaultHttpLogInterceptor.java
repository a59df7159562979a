/*
 * Builds the logging interceptor that OkHttpClientManager attaches to its clients: each log
 * message is pretty-printed when it parses as JSON, then written to logcat and to a log file. The
 * logging level follows the SDK's build state.
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.VelravikSDKConfig;
import com.velravik.sdk.utils.LogFileUtil;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import okhttp3.logging.HttpLoggingInterceptor;

public class DefaultHttpLogInterceptor implements HttpLogInterceptorInterface {
    @Override
    public HttpLoggingInterceptor getHttpLogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 此处对body进行处理，将json格式化
                message = formatJsonStr(message);

                // Empty messages are skipped, so blank entries never reach logcat or the file.
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.i("okHttp", message);
                    LogFileUtil.saveLog(Velravik.get().getBuilder().getContext(), message);
                }
            }
        });

        // DEBUG logs headers and bodies, RELEASE logs nothing, and any other state logs only the
        // request and response lines.
        switch (VelravikSDKConfig.SDK_STATE) {
            case DEBUG:
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                break;
            case RELEASE:
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                break;
            default:
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }

        return httpLoggingInterceptor;
    }

    /**
     * 尝试将字符串按json格式化；解析失败时返回原字符串。
     */
    private String formatJsonStr(final String str) {
        String tempStr = str;
        try {
            // Only JsonSyntaxException is caught, and in that case the text is logged unchanged; a
            // body such as {"a":1} comes out indented across several lines, with HTML characters
            // left unescaped.
            JsonElement jsonElement = new JsonParser().parse(tempStr);
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping()
                    .create();
            tempStr = gson.toJson(jsonElement);
        } catch (JsonSyntaxException e) {
        }

        return tempStr;
    }
}
