/*
 * Checks whether an HTTP or HTTPS server answers by sending one GET to its health path with a
 * bounded timeout and reducing the outcome to a boolean. healthDetect builds the URL, while
 * getClient picks a client for the protocol and wraps it with the timeout. A 2xx status counts as
 * healthy, and network errors are logged and reported as false.
 */
package com.velravik.sdk.platform.service;

import android.text.TextUtils;

import com.velravik.sdk.http.okhttp.okhttpclient.DefaultOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 探测http server健康度模块
 * 无需token，直接探测并返回
 */
public class HealthDetectService extends ModuleService {

    /**
     * Path segment appended after the port when the probe URL is built.
     */
    static final String HEALTH = "health";

    private OkHttpClient getClient(String protocol, long timeout) {
        // A timeout of zero or below falls back to 2000 ms, so 0 or -1 becomes 2000 while 500
        // stays 500.
        long ms = timeout > 0 ? timeout : 2000;

        OkHttpClient okHttpClient = null;

        // An empty or null protocol skips client creation, and the method returns null.
        if (!TextUtils.isEmpty(protocol)) {
            OkHttpClient client;

            // Both accepted protocols, matched case-insensitively, get the same default client.
            // Any other value throws IllegalArgumentException, which healthDetect does not catch.
            if (protocol.equalsIgnoreCase("http")) {
                client = new DefaultOkHttpClient().newOkHttpClient();
            } else if (protocol.equalsIgnoreCase("https")) {
                client = new DefaultOkHttpClient().newOkHttpClient();
            } else {
                throw new IllegalArgumentException("illegal request protocol " + protocol + " neither http nor https");
            }

            okHttpClient = new TimeOutOkHttpClient(client, ms).getOkHttpClient();
        }

        return okHttpClient;
    }

    /**
     * 检测一个http server的连通性
     *
     * @param protocol http 或 https
     * @param host     服务器域名
     * @param port     端口号
     * @param timeout  超时时间，单位：毫秒
     * @return true：服务端正常 ；false: 连接超时、IO异常、返回值不在200~299范围内均视为服务端不正常
     */
    public boolean healthDetect(String protocol, String host, int port, long timeout) {
        StringBuilder url = new StringBuilder(protocol);
        url.append("://")
                .append(host)
                .append(":")
                .append(port)
                .append("/")
                .append(HEALTH);
        Request request = new Request.Builder()
                .url(url.toString())
                .get()
                .build();

        OkHttpClient client = getClient(protocol, timeout);
        // try-with-resources closes the response. isSuccessful holds only for status codes 200
        // through 299, so a redirect or a 404 yields false.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            LogUtil.e("test", "healthDetect :IOException");
            e.printStackTrace();
        } catch (NullPointerException e) {
            LogUtil.e("test", "healthDetect :NullPointerException");
            e.printStackTrace();
        }
        return false;
    }

}
