/*
 * Sets up process-wide services when the app starts, on top of DCloudApplication.
 * attachBaseContext installs MultiDex, then onCreate stores the static instance, installs the SDK
 * from values read through MetaDataUtil, and builds one OkHttpClient with logging, a cookie jar
 * and timeouts. That client becomes OkGo's global client with no cache, no retries and shared
 * headers. Outside the LeakCanary analyzer process, it installs the leak watcher and, when
 * ApiUrls.debug is true, a crash handler writing under a logs path.
 */
package com.obvetro.h5video.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.MetaDataUtil;
import com.obvetro.h5video.common.ApiUrls;
import com.obvetro.h5video.http.EmptyCookieJar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;

import io.dcloud.application.DCloudApplication;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application
 */

public class VideoApplication extends DCloudApplication{

    /**
     * Set at the start of onCreate, so getInstantce returns null before that point.
     */
    private static VideoApplication instantce;
    private com.squareup.leakcanary.RefWatcher refWatcher;
    public Boolean isCatchCrash;

    public static VideoApplication getInstantce(){
        return instantce;
    }

    /**
     * The context argument is not used; the result is null in the LeakCanary analyzer process,
     * where install is skipped.
     */
    public static com.squareup.leakcanary.RefWatcher getRefWatcher(Context context){
        return getInstantce().refWatcher;
    }

    /**
     * Every request built from this client uses EmptyCookieJar, constructed with the application
     * instance.
     */
    private void initCookies(OkHttpClient.Builder builder){
        builder.cookieJar(new EmptyCookieJar(getInstantce()));
    }

    private void initLog(OkHttpClient.Builder builder){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OKGO");
        // ApiUrls.debug picks full request and response body logging, or no logging at all.
        if(ApiUrls.debug){
            //开启调式生成log日志
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(java.util.logging.Level.INFO);
        }else{
            //关闭log日志
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            loggingInterceptor.setColorLevel(java.util.logging.Level.OFF);
        }
        builder.addInterceptor(loggingInterceptor);
    }

    private void initSdk(){
        SdkBuilder sdkBuilder = SdkBuilder.build(this);
        sdkBuilder.enterpriseCode(MetaDataUtil.getCoreCode(this));
        sdkBuilder.clientId(MetaDataUtil.getClientId(this));
        sdkBuilder.apiType(ApiType.getApiType(MetaDataUtil.getApiType(this)));
        Velravik.get().install(sdkBuilder);
    }

    /**
     * 60000 ms gives 60 seconds each for reading, writing and connecting.
     */
    private void initTimeOut(OkHttpClient.Builder builder){
        //设置超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
    }

    private HttpHeaders intHeaders(){
        HttpHeaders headers = new HttpHeaders();
        // Locale.toString yields the language and country joined by an underscore, for example
        // en_US.
        headers.put("Accept-Language", Locale.getDefault().toString());
        headers.put("Connection","Keep-Alive");
        return headers;
    }
    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // can load.
        MultiDex.install(base);
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // Assigned before any init step, because initCookies and the OkGo init read it through
        // getInstantce.
        instantce = this;

        initSdk();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        initLog(builder);
        initCookies(builder);
        initTimeOut(builder);
        // NO_CACHE with cache time -1 and zero retries means each call goes to the network once.
        OkGo.getInstance().setOkHttpClient(builder.build())
                .init(getInstantce())
                .setCacheMode(CacheMode.NO_CACHE)    // 全局缓存模式
                .setCacheTime(-1L)                   // 全局缓存时间
                .setRetryCount(0)                    // 超时重连次数
                .addCommonHeaders(intHeaders());     // 全局公共请求头
        // Inside the analyzer process, isCatchCrash stays null and no watcher or crash handler is
        // set up.
        if(!com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess((Context) this)){
            refWatcher = com.squareup.leakcanary.LeakCanary.install(this);
            isCatchCrash = ApiUrls.debug;
            if(isCatchCrash){
                CrashHandler.getInstance().init(getInstantce(),"/com.obvetro.h5video/logs/");
            }
        }
    }
}
