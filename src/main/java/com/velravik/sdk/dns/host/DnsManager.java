/*
 * Resolves the SDK's service host names by querying a DNS lookup endpoint over HTTP and shares the
 * resulting name-to-address map with registered listeners. parse() first rebuilds the endpoint
 * list and client through init(), then execute() runs an Rx chain on an IO thread that tries the
 * main endpoint and, if it yields nothing, the alternative endpoints in order. The chain always
 * ends in an error carrying either the winning result or a failure, and the error handler routes
 * it to parseSucceed or parseFailed. Those two synchronized methods set parseState, store the map
 * and notify every registered DnsResultCallback.
 */
package com.velravik.sdk.dns.host;

import android.support.annotation.NonNull;

import com.velravik.analysis.google.AnalysisCenter;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.dns.VelravikDns;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DnsManager {

    /**
     * parseState starts at DNS_IDLE, becomes DNS_PARSING when execute() starts a chain and ends as
     * DNS_SUCCESS or DNS_FAILED from the chain's error handler.
     */
    public static final int DNS_IDLE = 0;
    public static final int DNS_PARSING = 1;
    public static final int DNS_SUCCESS = 2;
    public static final int DNS_FAILED = 3;

    private static final String TAG = "NewDnsManager";
    private CopyOnWriteArrayList<DnsResultCallback> mCallbackList;// 回调列表

    /*成员变量*/
    private volatile static DnsManager manager = null;// 单例

    /*参与dns解析的接口*/
    private static final String PROTOCOL_HTTPS = "https://";
    private static final String PROTOCOL_HTTP = "http://";
    private static final String PORT_443 = ":443";
    private static final String PORT_80 = ":80";
    private static final String PORT_8080 = ":8080";

    private static final String API_APPEND = "/query";// 主 域名以此为基础,不可变

    /**
     * Read by execute() to refuse a second concurrent chain and exposed through getParseState().
     */
    private int parseState = DNS_IDLE;
    private String mainHost; // 主 域名
    private List<String> alertnativeHosts;// 备 域名
    private OkHttpClient okHttpClient;// 客户端 https
    private ExecutorService executor;

    /**
     * Null means no result is held yet; parseSucceed only stores a new map while this is null, and
     * init() clears it before each run.
     */
    private Map<String, String> host2Ip;

    /**
     * Counts lookup attempts in the current run, one per endpoint queried, and is reset to 0 when
     * the run ends.
     */
    private int parseTime = 0; // 解析次数记录
    private List<VelravikDns> totalDns;// 所有备ip
    private List<VelravikDns> failedDns;// 本次没有成功的ip
    private List<String> finalHostIps;// 最终解析成功的ip列表

    private DnsManager() {}

    /**
     * Returns at once while a run is in progress, so a second parse() call still re-runs init()
     * but does not start a second chain.
     */
    private void execute() {
        if (parseState == DNS_PARSING) {
            return;
        }
        final long startTime = System.currentTimeMillis();

        parseState = DNS_PARSING;

        // Each endpoint is queried by a DnsParseTask, whose null result counts as failure and
        // drives the fallback.
        Observable.just(mainHost)
                .map(new Func1<String, DnsParseResult>() {
                    @Override
                    public DnsParseResult call(String s) {
                        parseTime++;
                        DnsParseTask task = new DnsParseTask(okHttpClient, s);
                        DnsParseResult result = task.parse();
                        return result;
                    }
                })
                .flatMap(new Func1<DnsParseResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(DnsParseResult s) {// 失败返回备用host集合
                        if (s == null) {
                            return Observable.from(alertnativeHosts);
                        } else {// 返回自定义异常,携带解析结果信息
                            return Observable.error(new DnsParseSuccessException("main dns parse success!", s));
                        }
                    }
                })
                .map(new Func1<String, DnsParseResult>() {
                    @Override
                    public DnsParseResult call(String s) {
                        parseTime++;
                        DnsParseTask task = new DnsParseTask(okHttpClient, s);
                        DnsParseResult result = task.parse();
                        return result;
                    }
                })
                .firstOrDefault(null, new Func1<DnsParseResult, Boolean>() {
                    @Override
                    public Boolean call(DnsParseResult s) {// 成功时返回true
                        if (s != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .flatMap(new Func1<DnsParseResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(DnsParseResult s) {// 返回异常,如果s解析成功,返回成功信息
                        if (s == null) {
                            return Observable.error(new DnsParseFailedException("Dns Parse Failed!"));
                        } else {
                            return Observable.error(new DnsParseSuccessException("alert dns parse success!", s));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                                   LogUtil.i("dnsParse", "next o = " + o);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                // Any other throwable, such as one thrown inside a lookup, is
                                // treated the same as total failure.
                                LogUtil.i("dnsParse", "throwable :" + throwable.getMessage());
                                if (throwable instanceof DnsParseFailedException) {// 全部失败
                                    AnalysisCenter.reportInterfaceTime("dns_parse", -1001, "dnsParse failed", System.currentTimeMillis() - startTime);
                                    LogUtil.i("dnsParse", "DnsParseFailedException ");
                                    parseFailed("parse failed");
                                    LogUtil.i("dnsParse", "DnsParseFailedException end");
                                } else if (throwable instanceof DnsParseSuccessException) {// 成功
                                    DnsParseSuccessException s = (DnsParseSuccessException) throwable;
                                    // if parse success but no result 3(返回成功,但是解析结果为异常), else 2
                                    if (s.getResult().getDnsResult() == null) {
                                        parseFailed("parse failed");
                                    } else {
                                        parseSucceed(s.getResult().getDnsResult());
                                    }
                                } else {
                                    parseFailed("parse failed");
                                }

                                parseTime = 0;
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                parseTime = 0;
                                LogUtil.d("dnsParse", "complate");
                            }
                        });

    }

    /**
     * Double-checked locking; the volatile field makes the instance fully visible before another
     * thread can read it.
     */
    public static DnsManager getInstance() {
        if (manager == null) {
            synchronized (DnsManager.class) {
                if (manager == null) {
                    manager = new DnsManager();
                }
            }
        }
        return manager;
    }

    private void init() {
        // Clearing the map here is what lets parseSucceed accept the result of the run that
        // follows.
        host2Ip = null;// 此处为null,代表需要解析

        initHost(); // 初始化域名

        initClient(); // 初始化客户端 HttpLoggingInterceptor
    }

    private void initClient() {
        // Wraps the factory's SAFE_HTTPS client with a logging interceptor whose logger drops
        // every line.
        OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.SAFE_HTTPS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
            }
        });

        okHttpClient = client.newBuilder().addInterceptor(interceptor).build();
    }

    /**
     * 初始化服务器列表,包含主域名和备域名
     */
    private void initHost() {
        try {
            // 所有主+备域名
            mainHost = PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext()) + PORT_443 + API_APPEND;

            alertnativeHosts = new ArrayList<>();
            alertnativeHosts.add(PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en") + PORT_443 + API_APPEND);
            alertnativeHosts.add(PROTOCOL_HTTP + ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en") + PORT_80 + API_APPEND);
            alertnativeHosts.add(PROTOCOL_HTTP + ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en") + PORT_8080 + API_APPEND);
        } catch (DanaConfigVerifyError e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored and the list is created on first use; adding the same callback twice makes
     * it fire twice per result.
     */
    public synchronized void addDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (mCallbackList == null) {
            mCallbackList = new CopyOnWriteArrayList<>();
        }

        mCallbackList.add(callback);
    }

    /**
     * Returns an empty string before any result is held, but null if a result exists without this
     * key.
     */
    public String getBlobAddr() {
        return host2Ip != null ? host2Ip.get("app-blob.ictun.com") : "";
    }

    public String getVelravikHostAddr() {
        return host2Ip != null ? host2Ip.get("video-cms.ictun.com") : "";
    }

    public Map<String, String> getDnsResult() {
        return host2Ip;
    }

    public int getParseState() {
        return parseState;
    }

    /**
     * CopyOnWriteArrayList iterates a snapshot, so a callback may remove itself during
     * notification without affecting this loop.
     */
    public void notifyAllDnsResultCallback(Map<String, String> dnsResult) {
        if (mCallbackList != null) {
            for (DnsResultCallback callback : mCallbackList) {
                callback.onResult(dnsResult);
            }
        }
    }

    public void parse() {
        init();
        execute();
    }

    /**
     * Only records the state; no callback is notified on failure.
     */
    public synchronized void parseFailed(String reason) {
        LogUtil.i(TAG, " DnsParse failed :" + reason);
        parseState = DNS_FAILED;
    }

    public synchronized void parseSucceed(@NonNull Map<String, String> dnsResult) {
        if (host2Ip != null) {// 已经解析过,放弃本次结果
            LogUtil.i(TAG, " DnsParse Successed and give up results ");
            parseState = DNS_SUCCESS; // parsing is over: the result already held stays
        } else {
            LogUtil.i(TAG, " DnsParse success, result :" + dnsResult);
            host2Ip = dnsResult;
            try {
                // A missing configured host stores null under its alias; if the config check
                // throws partway, earlier aliases stay set and the state still becomes success.
                host2Ip.put("video-cms.ictun.com", dnsResult.get(ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext())));
                host2Ip.put("video-policy.ictun.com", dnsResult.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
                // Both policy aliases take the address of the same configured policy host.
                host2Ip.put("app-conn-policy.ictun.com", dnsResult.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
                host2Ip.put("app-blob.ictun.com", dnsResult.get(ConfigParseHelper.getInstance().getAppBlobAddr(Velravik.get().getBuilder().getContext())));
                host2Ip.put("http://120.77.31.144", dnsResult.get(ConfigParseHelper.getInstance().getFaceRecAddr(Velravik.get().getBuilder().getContext())));
            } catch (DanaConfigVerifyError e) {
                e.printStackTrace();
            }
            parseState = DNS_SUCCESS;
            // Listeners receive the same map instance held in host2Ip, on the IO thread, while
            // this object's lock is held.
            notifyAllDnsResultCallback(host2Ip);
        }
    }

    /**
     * Removes only the first matching entry, so a callback added twice must be removed twice.
     */
    public synchronized void removeDnsResultCallback(DnsResultCallback callback) {
        if (callback == null || mCallbackList == null) {
            return;
        }
        mCallbackList.remove(callback);
    }

    // 解析状态回调
    public interface DnsResultCallback {

        /**
         * Called only after a successful lookup, with the stored name-to-address map including the
         * alias keys.
         */
        void onResult(Map<String, String> dnsResult);

    }
}
