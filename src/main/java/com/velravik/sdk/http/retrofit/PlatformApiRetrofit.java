/*
 * Builds Retrofit instances and service proxies for an API interface, taking the base URL and
 * OkHttpClient from the interface's annotations. The base URL comes from a URL annotation if
 * present. Otherwise it comes from a host annotation, with the host swapped for its DNS-resolved
 * IP and a port taken from a port annotation or from the port manager for the current network.
 * With neither annotation, a fixed default is used. The client comes from OkHttpClientManager,
 * keyed by the API version annotation. getService uses the stock Gson converter, while
 * getRxCallService adds RxJava call adapting and CustomGsonConverterFactory.
 */
package com.velravik.sdk.http.retrofit;

import android.text.TextUtils;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.ApiVersionAnnotationParser;
import com.velravik.sdk.http.annotation.HostAnnotationParser;
import com.velravik.sdk.http.annotation.PortAnnotationParser;
import com.velravik.sdk.http.annotation.UrlAnnotationParser;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlatformApiRetrofit<T> {

    /**
     * The interface class that getService and getRxCallService build proxies for; a null value is
     * rejected when those methods run.
     */
    private Class<T> mCls;

    public PlatformApiRetrofit(Class<T> cls) {
        this.mCls = cls;
    }

    /**
     * 从注解中获得Url
     * @param cmsApiInterface
     * @return
     */
    private String getBaseUrl(Class cmsApiInterface) {
        // Kept only when neither a URL nor a host annotation is present.
        String baseUrl = "https://default/";

        // A URL annotation wins over a host annotation, and its string is used as is, with no DNS
        // or port handling.
        if(UrlAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            baseUrl = UrlAnnotationParser.getUrlString(cmsApiInterface);
        } else if (HostAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            String host = HostAnnotationParser.getHostString(cmsApiInterface);

            // 从Dns结果中获取host对应的ip
            Map<String, String> dnsMap = DnsManager.getInstance().getDnsResult();

            if(dnsMap != null) {
                String ip = dnsMap.get(host);
                // A missing or empty DNS entry keeps the host name as annotated.
                if(!TextUtils.isEmpty(ip)) {
                    host = ip;
                }
            }

            StringBuilder sb = new StringBuilder();
            if(!host.contains("http:") && !host.contains("https:")) {
                sb.append("https://");
            }
            sb.append(host);
            sb.append(":");
            if(PortAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
                sb.append(PortAnnotationParser.getPort(cmsApiInterface));
            } else {
                // Without a port annotation the port depends on which network is current, so the
                // base URL can differ between calls.
                sb.append(NetPortManager.get().getUsablePort(NetStateDetailUtil.getCurrentNetId()));

            }
            baseUrl = sb.toString();
        }

        return baseUrl;
    }

    private OkHttpClient getClient(Class cmsApiInterface) {
        if(cmsApiInterface == null) {
            throw new NullPointerException("cmsApiInterface is null");
        }

        // The version read from the annotation selects which shared platform client is returned.
        ApiVersion.Version apiVersion = ApiVersionAnnotationParser.getApiVersion(cmsApiInterface);

        return OkHttpClientManager.getInstance().getPlatformApiClient(apiVersion);
    }

    public Retrofit getRetrofit(Class cmsApiInterfaceClass) {

        if(cmsApiInterfaceClass == null) {
            throw new NullPointerException("CmsApiInterClass is null");
        }

        // A new Retrofit is built on every call, so the base URL, with its DNS and port choices,
        // is worked out again each time.
        Retrofit.Builder builder = new Retrofit.Builder();

        // The stock GsonConverterFactory is used here, unlike getRxCallRetrofit, which uses
        // CustomGsonConverterFactory.
        builder.addConverterFactory(GsonConverterFactory.create())
         .baseUrl(getBaseUrl(cmsApiInterfaceClass))
        .client(getClient(cmsApiInterfaceClass));

        return builder.build();
    }

    public Retrofit getRxCallRetrofit(Class cmsApiInterfaceClass) {

        if(cmsApiInterfaceClass == null) {
            throw new NullPointerException("CmsApiInterfaceClass is null");
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        // Service methods can return RxJava Observables through this adapter factory.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterfaceClass))
                .client(getClient(cmsApiInterfaceClass));

        return builder.build();
    }

    public T getRxCallService() {
        if(mCls == null) {
            throw new NullPointerException("Class is null");
        }
        // Each call builds a fresh Retrofit, so the DNS and port state at that moment applies to
        // this proxy.
        return getRxCallRetrofit(mCls).create(mCls);
    }

    public T getService() {
        if(mCls == null) {
            throw new NullPointerException("Class is null");
        }
        // Same as getRxCallService but with the plain Retrofit from getRetrofit.
        return getRetrofit(mCls).create(mCls);
    }

}
