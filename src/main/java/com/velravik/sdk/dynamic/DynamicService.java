/*
 * Singleton that builds Rx pipelines for two platform calls on merged device messages. Each method
 * creates a new Retrofit service proxy, builds the request and hands the raw Observable to a
 * PlatformObservableWrapper subclass, whose get() gives the result type. Nothing is sent until
 * something subscribes. For several devices, one Observable per device is zipped, so the combined
 * list arrives only after every device has answered.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 合并设备消息服务
 */
public class DynamicService extends ModuleService {

    /**
     * Volatile is what makes the double-checked locking in getService publish a fully built
     * instance to other threads.
     */
    private static volatile DynamicService mService;

    private DynamicService() {
    }

    public static DynamicService getService() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (mService == null) {
            synchronized (DynamicService.class) {
                if (mService == null) {
                    mService = new DynamicService();
                }
            }
        }
        return mService;
    }

    /**
     * 获取多个设备的合并消息摘要: 每个设备发一个请求, 各结果按 deviceIds 的顺序合成一个列表.
     * 任一请求失败则整体失败.
     */
    public Observable<List<GetMergedDevMsgAbstractResult>> getMergedDevMsgAbstract(int requestId, List<String> deviceIds,
                                                                                   long lastMergeTime, int maxCount) {
        // A null or empty device list returns an empty list at once with no network call; the cast
        // only fixes the generic type for Observable.just.
        if (deviceIds == null || deviceIds.isEmpty()) {
            return Observable.just((List<GetMergedDevMsgAbstractResult>) new ArrayList<GetMergedDevMsgAbstractResult>());
        }
        DynamicInterface service = new PlatformApiRetrofit<>(DynamicInterface.class).getRxCallService();
        List<Observable<GetMergedDevMsgAbstractResult>> observables = new ArrayList<>();
        for (String deviceId : deviceIds) {
            // Every device gets its own request, all sharing the same requestId, lastMergeTime and
            // maxCount.
            GetMergedDevMsgAbstractRequest request = new GetMergedDevMsgAbstractRequest(requestId, deviceId, lastMergeTime, maxCount);
            // List order decides where each result lands in the zipped list, e.g. deviceIds
            // ["a","b"] gives [result of a, result of b].
            observables.add(new AbstractWrapper(service.getMergedDevMsgAbstract(request), request).get());
        }
        // The zip function is the class in DynamicService$2.java. The wrappers below are named
        // classes, not anonymous ones, so that no anonymous class here takes that binary name.
        return Observable.zip(observables, new DynamicService$2());
    }

    /**
     * 获取一组合并消息中的设备消息
     */
    public Observable<GetMergedDevMsgResult> getMergedDevMsg(int requestId, String deviceId, long mergeId, int maxCount) {
        // A single request needs no zip; the wrapped Observable is returned as it is and sends
        // nothing until subscribed.
        DynamicInterface service = new PlatformApiRetrofit<>(DynamicInterface.class).getRxCallService();
        GetMergedDevMsgRequest request = new GetMergedDevMsgRequest(requestId, deviceId, mergeId, maxCount);
        return new MessageWrapper(service.getMergedDevMsg(request), request).get();
    }

    /**
     * Named subclasses only fix the generic response and result types and pass true as the
     * wrapper's third argument.
     */
    private static class AbstractWrapper
            extends PlatformObservableWrapper<GetMergedDevMsgAbstractResponse, GetMergedDevMsgAbstractResult> {
        AbstractWrapper(Observable<GetMergedDevMsgAbstractResponse> observable, BaseRequest request) {
            super(observable, request, true);
        }
    }

    private static class MessageWrapper
            extends PlatformObservableWrapper<GetMergedDevMsgResponse, GetMergedDevMsgResult> {
        MessageWrapper(Observable<GetMergedDevMsgResponse> observable, BaseRequest request) {
            super(observable, request, true);
        }
    }
}
