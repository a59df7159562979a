/*
 * Signs platform V4 requests: for each request it reads the body as text and builds an MD5
 * signature from the current time, the cached user's id and password, and that body. It returns
 * the time, user id and signature as headers for the base interceptor to add.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MD5Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public class V4ApiHttpInterceptor extends PlatformApiHttpInterceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        // Insertion-ordered, so the headers are added in a fixed order.
        Map<String, String> headers = new LinkedHashMap<>();

        long time = System.currentTimeMillis();
        String auth = UserCache.getCache().getUser().getUserId();

        Buffer myBuffer = new Buffer();

        // If reading the body throws, the map is returned empty and the base class then sends the
        // request without any of the three headers.
        try {
            requestBody.writeTo(myBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // A charset declared in the content type wins; otherwise UTF-8 is used.
                charset = contentType.charset(UTF8);
            }
            String signature = createSignature(time, myBuffer.readString(charset));

            headers.put("Dana-Time", String.valueOf(time));
            headers.put("Auth", auth);
            headers.put("Signature", signature);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return headers;
    }

    // 签名算法：sign = md5(time + md5(md5(userPass) + user) + body)
    private String createSignature(long time, String body) {
        String userPass = UserCache.getCache().getUser().getPassword();
        String user = UserCache.getCache().getUser().getUserId();
        LogUtil.d("Signature", "time = " + time + ";sign = " + String.valueOf(time));
        LogUtil.d("Signature", "user = " + user);
        LogUtil.d("Signature", "body = " + body);
        LogUtil.d("Signature", "sign = " + MD5Util.MD5Hash(String.valueOf(time) +
                MD5Util.MD5Hash(MD5Util.MD5Hash(userPass) + user) + body));
        return MD5Util.MD5Hash(String.valueOf(time) + MD5Util.MD5Hash(MD5Util.MD5Hash(userPass) + user) + body);
    }
}
