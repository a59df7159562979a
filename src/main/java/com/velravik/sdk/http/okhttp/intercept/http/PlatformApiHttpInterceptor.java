/*
 * Base OkHttp interceptor for platform API calls: it refuses requests while the device is offline,
 * lets a subclass add headers and then rewrite the URL, and sends the result. Once DNS parsing has
 * succeeded, the host is swapped for its parsed counterpart and a failed attempt is retried on a
 * port found by a blocking lookup; otherwise the request goes out as built. The mCurrentUrl flag
 * is shared across requests and alternates between giving up and reparsing when DNS parsing has
 * failed. IOExceptions from sending are reported to analysis and rethrown.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.analysis.google.AnalysisUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.throwable.NetworkDisconnectedError;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class PlatformApiHttpInterceptor extends AbstractHttpInterceptor {

    /**
     * Kept between requests by checkDnsParsed: true means the next failed-parse state ends the
     * check without DNS, false means it starts a new parse instead.
     */
    private boolean mCurrentUrl = true;

    /**
     * 获取header
     */
    public abstract Map<String, String> getHeaders(RequestBody body);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Checked first so no headers are built and nothing is sent while offline; listeners get
        // the disconnect broadcast and the caller gets NetworkDisconnectedError.
        if (!NetStateBaseUtil.isConnected()) {
            sendNetworkDisconnectedBroadCast();
            throw new NetworkDisconnectedError();
        }

        Request request = chain.request();
        // The body goes to the subclass so it can be signed; a null or empty map leaves the
        // request untouched.
        Map<String, String> headers = getHeaders(request.body());
        request = addHeader(request, headers);
        request = supplementUrl(request);

        Response response = null;
        try {
            // Only a successful parse state leads to host substitution and port retry; otherwise
            // the request keeps its original host and port and gets no retry.
            if (checkDnsParsed()) {
                response = getRetryPortResponse(chain, convertRequest(request));
            } else {
                response = chain.proceed(request);
            }
        } catch (IOException e) {
            // The exception is reported and then rethrown, so OkHttp still delivers the failure to
            // the caller.
            e.printStackTrace();
            AnalysisUtil.reportExceptionResult(request, null);
            throw e;
        }

        return response;
    }

    /**
     * The default returns the request unchanged; subclasses override it to rewrite the URL after
     * the headers are added.
     */
    public Request supplementUrl(Request req) {
        return req;
    }

    /**
     * 发送网络断开广播
     */
    private void sendNetworkDisconnectedBroadCast() {
        Intent intent = new Intent("com.velravik.video.network_disconnected");
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    /**
     * 为请求添加header
     */
    private Request addHeader(Request request, Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return request;
        }

        Request.Builder builder = request.newBuilder();
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();

        // addHeader appends, so a name already on the request ends up with two values instead of
        // being replaced.
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        request = builder.build();
        return request;
    }

    /**
     * 请求失败时，同步获取可用端口并用新端口重试。
     * 注意：获取端口的过程是同步执行的，很耗时。
     */
    private Response getRetryPortResponse(Interceptor.Chain chain, Request request) throws IOException {
        boolean shouldPortRetry = false;
        Response response = null;
        try {
            response = chain.proceed(request);
            // Any non-2xx status triggers the port lookup, not only a thrown connection error.
            if (!response.isSuccessful()) { // 当请求不成功时进行端口互换
                shouldPortRetry = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            shouldPortRetry = true;
        }

        if (shouldPortRetry) {
            LogUtil.e("netport", request);
            // Blocks the calling thread until the port task returns; -1 means no usable port, and
            // the first response, if any, is kept.
            int port = NetPortManager.get().newTask(request, NetStateDetailUtil.getCurrentNetId()).syncExecute();
            if (port != -1) {
                HttpUrl httpUrl = request.url().newBuilder().port(port).build();
                request = request.newBuilder().url(httpUrl).build();
                // The first response is closed before the retry so its connection and body are
                // released; the retry's response replaces it even if it also fails.
                if (response != null) {
                    response.close();
                }
                response = chain.proceed(request);
            }
        }
        // Reached when the first attempt threw and no port was found, so there is no response at
        // all to return.
        if (response == null) throw new IOException("no usable port for " + request.url());

        return response;
    }

    /**
     * 将请求的host替换为DNS解析结果中对应的host；如果host已经是解析结果，则原样返回请求
     */
    private Request convertRequest(Request request) {
        String host = request.url().host();
        Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
        Set<String> urls = dnsResult.keySet();

        // Hosts are matched against the map's keys: a host "a" with an entry a→b becomes b, while
        // a host equal to some value, or not in the map, leaves the request as it is.
        if (urls.contains(host)) {
            host = dnsResult.get(host);
            HttpUrl httpUrl = request.url().newBuilder()
                    .host(host)
                    .build();
            request = request.newBuilder().url(httpUrl).build();
        } else if (dnsResult.values().contains(host)) {
            return request;
        }

        return request;
    }

    /**
     * 是否解析成功：如果解析成功----->添加port；否则，不添加。
     * 释义：添加port的前提是，必须要求解析成功
     * 解析状态：1 解析中，2 解析成功，3 解析失败
     */
    private boolean checkDnsParsed() {
        boolean result = false;
        // Polls the parse state: 2 returns true, 1 sleeps 5 ms and polls again, and any state
        // other than 1, 2 or 3 starts a parse and polls again; an interrupt while sleeping ends
        // the loop with false.
        while (true) {
            if (DnsManager.getInstance().getParseState() == 2) {
                result = true;
                break;
            } else if (DnsManager.getInstance().getParseState() == 1) {
                try {
                    TimeUnit.MILLISECONDS.sleep(5);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            } else if (DnsManager.getInstance().getParseState() == 3) {
                // With state 3, the first call clears the flag and returns false; the next call
                // sets the flag, starts a parse and keeps polling, so failed parses are retried on
                // every other request.
                if (mCurrentUrl) {
                    mCurrentUrl = false;
                    result = false;
                    break;
                } else {
                    mCurrentUrl = true;
                    DnsManager.getInstance().parse();
                }
            } else {
                mCurrentUrl = true;
                DnsManager.getInstance().parse();
                continue;
            }
        }
        return result;
    }

}
