/*
 * Wraps an RxJava Observable of platform responses so that get() first checks the request, then
 * turns each response T into a result K by reflection, with optional callbacks before and after. A
 * concrete subclass must fix T and K, because the constructor reads them from the generic
 * superclass into tClass and kClass. get() later uses these to find K's constructor. The fluent
 * setters store the callbacks and the login flag. The flatMap reads those fields when each
 * response arrives, not when get() is called.
 */
package com.velravik.sdk.platform.observable;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.SDKInnerError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 用于包装平台的返回值(内部obervable只支持外部传入),结果可以根据需求进行自定义结果处理.
 *
 * @param <T> Response类型
 * @param <K> Result类型
 */
public class PlatformObservableWrapper<T extends BaseResponse, K extends PlatformApiResult<T>> {

    private Observable<T> tObservable;
    private boolean runOnBackground;
    private PlatformApiFunc0<T> mFunc0;
    private PlatformApiFunc1<K> mFunc1;
    private BaseRequest mRequest;
    private Class<T> tClass;
    private Class<K> kClass;

    /**
     * When true, checkLoginCanExecute returns true without consulting the cached user.
     */
    private boolean ignoreLogin = false;

    protected PlatformObservableWrapper(Observable<T> tObservable, BaseRequest request, boolean runOnBackground) {
        this.tObservable = tObservable;
        this.runOnBackground = runOnBackground;
        this.mRequest = request;
        // Types are resolved once per instance; creating a PlatformObservableWrapper that is not a
        // subclass ends here with a ClassCastException, since its generic superclass is Object.
        getActualClasses();
    }

    public boolean checkLoginCanExecute() {
        return (ignoreLogin) ? true : UserCache.getCache().getUser().isLogin();
    }

    public PlatformObservableWrapper<T, K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }

    public PlatformObservableWrapper<T, K> doOnResponseBackFunc0(PlatformApiFunc0<T> func0) {
        this.mFunc0 = func0;
        return this;
    }

    public PlatformObservableWrapper<T, K> doOnResultFunc1(PlatformApiFunc1<K> func1) {
        this.mFunc1 = func1;
        return this;
    }

    /**
     * 校验请求后,将Response转换为Result返回
     *
     * @return Result的observable
     */
    public Observable<K> get() {
        // Only the upstream response Observable is moved to the io scheduler; the error
        // Observables returned below are not.
        if (runOnBackground) {
            tObservable = tObservable.subscribeOn(Schedulers.io());
        }
        if (mRequest == null) {
            return Observable.error(new SDKInnerError("Request is null!"));
        }
        if (!mRequest.verifyParameters()) {
            return Observable.error(new ParameterError());
        }
        return tObservable
                .flatMap(new Func1<T, Observable<K>>() {
                    @Override
                    public Observable<K> call(T t) {
                        if (mFunc0 != null) {
                            mFunc0.doWithResponse(t);
                        }
                        K result = null;
                        try {
                            // Requires K to have a public constructor whose single parameter type
                            // is exactly tClass; any reflection failure below is logged and
                            // emitted as an SDKInnerError instead of a result.
                            Constructor<K> constructor = kClass.getConstructor(tClass);
                            constructor.setAccessible(true);
                            result = constructor.newInstance(t);
                            result.createBy(t);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            return Observable.error(new SDKInnerError(e.getMessage()));
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            return Observable.error(new SDKInnerError(e.getMessage()));
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                            return Observable.error(new SDKInnerError(e.getMessage()));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            return Observable.error(new SDKInnerError(e.getMessage()));
                        }
                        // mFunc1 sees the fully built result, after createBy, before it is emitted
                        // downstream.
                        if (mFunc1 != null) {
                            mFunc1.doWithResult(result);
                        }
                        return Observable.just(result);
                    }
                });
    }

    /**
     * 此方法只适用于子类无需覆盖
     */
    public void getActualClasses() {
        Type superType = getClass().getGenericSuperclass(); // 父类的类型

        // Only the direct superclass is read, so the immediate subclass must bind T and K as
        // concrete classes; a type argument that is itself parameterized or a type variable makes
        // the Class casts below fail.
        ParameterizedType parameterizedType = (ParameterizedType) superType;
        Type[] types = parameterizedType.getActualTypeArguments();

        tClass = (Class<T>) types[0];
        kClass = (Class<K>) types[1];
    }

}
