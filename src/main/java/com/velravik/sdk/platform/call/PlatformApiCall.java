/*
 * Wraps a Retrofit Call so that a platform request is checked before sending and its reply is
 * turned into a typed result. The constructor reads T, the response body type, and K, the result
 * type, from the concrete subclass's generic superclass. Both are then used reflectively. Before
 * sending, a blank T names a request class. When that class is not null, the request body is
 * parsed back from JSON into it, and verifyParameters must pass. A reply succeeds only when HTTP
 * succeeds and the body's code is 0. K is then built through its public constructor that takes a
 * T. enqueue reports outcomes to an optional callback, while execute returns K or throws.
 */
package com.velravik.sdk.platform.call;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.throwable.HttpError;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.throwable.SDKInnerError;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unchecked") public class PlatformApiCall<T extends BaseResponse, K extends PlatformApiResult<T>> {

    private Call mCall;
    private Class<K> kClass;
    private Class<T> tClass;
    /**
     * Set by ignoreCheckLogin. While it is false, checkLoginCanExecute reads the cached user's
     * login flag.
     */
    private boolean ignoreLogin = false;
    /**
     * Optional hook that runs on every successful HTTP body before the code check, so it also sees
     * replies with a non-zero code.
     */
    private PlatformApiFunc0<T> mFunc;

    /**
     * getActualClasses must run here, because enqueue and execute both rely on tClass and kClass
     * being set.
     */
    protected PlatformApiCall(Call<T> call) {
        this.mCall = call;
        getActualClasses();
    }

    public boolean checkLoginCanExecute() {

        return ignoreLogin ? true : UserCache.getCache().getUser().isLogin();

    }

    public PlatformApiCall<T, K> doOnResponseBack(PlatformApiFunc0<T> func) {
        this.mFunc = func;
        return this;
    }

    public void enqueue(PlatformApiCallback<K> callback) {

        // A missing call, request or body fails at once with SDKInnerError. Unlike execute,
        // enqueue never sends a request that has no body.
        if (mCall == null || mCall.request() == null || mCall.request().body() == null) {
            if (callback != null) {
                callback.onFailure(new SDKInnerError("Request is error"));
            }
            return;
        }

        try {
            // The blank T is used only to ask which request class the body should be parsed into.
            // A T without an accessible no-argument constructor ends in the InstantiationException
            // or IllegalAccessException branch.
            T t = tClass.newInstance();
            Gson gson = new Gson();
            Class relateRequestClass = t.getRelateRequestClass();
            if (relateRequestClass != null) {
                Buffer buffer = new Buffer();
                // writeTo copies the body into an in-memory buffer so it can be read back as UTF-8
                // JSON. Gson then rebuilds the request object from that text for the parameter
                // check.
                mCall.request().body().writeTo(buffer);
                BaseRequest request = (BaseRequest) gson.fromJson(buffer.readString(Charset.forName("UTF-8")), relateRequestClass);
                // An invalid request is not sent, with or without a callback
                if (!request.verifyParameters()) {
                    if (callback != null) {
                        callback.onFailure(new ParameterError());
                    }
                    return;
                }
            }
        } catch (InstantiationException e) {
            // Every failure before sending hands the raw exception to the callback and returns
            // without enqueueing the call.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
            return;

        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }

        // From here on, each outcome goes to the callback if one was given: transport failure,
        // HTTP error, non-zero code, reflection failure or success.
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful means a 2xx status. Any other status becomes an HttpError that
                // carries the status code and message.
                if (response.isSuccessful()) {
                    T responseBody = response.body();

                    if (mFunc != null) {
                        mFunc.doWithResponse(responseBody);
                    }

                    // Code 0 is the only success value. For example, a body with code 1001 reaches
                    // onFailure as PlatformApiError(1001).
                    if (responseBody.getCode() == 0) {
                        try {
                            // getConstructor finds only a public constructor whose single
                            // parameter type is exactly tClass. If K has none,
                            // NoSuchMethodException follows and is reported as SDKInnerError.
                            Constructor<K> constructor = kClass.getConstructor(tClass);
                            constructor.setAccessible(true);
                            K k = constructor.newInstance(responseBody);
                            if (callback != null) {
                                callback.onSuccess(k);
                            }
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure(new SDKInnerError(e.getMessage()));
                            }
                        }
                    } else if (callback != null) {
                        callback.onFailure(new PlatformApiError(responseBody.getCode()));
                    }
                } else if (callback != null) {
                    callback.onFailure(new HttpError(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Runs the call on the calling thread and blocks until the reply arrives. Every failure is
     * thrown instead of being passed to a callback.
     */
    public K execute() throws SDKInnerError, PlatformApiError, HttpError, ParameterError {

        if (!checkLoginCanExecute()) {
        }

        // Parameters are only verified when the request has a body
        if (mCall != null && mCall.request() != null && mCall.request().body() != null) {
            try {
                T t = tClass.newInstance();
                Gson gson = new Gson();
                Class relateRequestClass = t.getRelateRequestClass();
                if (relateRequestClass != null) {
                    Buffer buffer = new Buffer();
                    try {
                        // An IOException while copying the body becomes an SDKInnerError that
                        // carries the same message.
                        mCall.request().body().writeTo(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new SDKInnerError(e.getMessage());
                    }
                    BaseRequest request = (BaseRequest) gson.fromJson(buffer.readString(Charset.forName("UTF-8")), relateRequestClass);
                    if (!request.verifyParameters()) {
                        throw new ParameterError();
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
                throw new SDKInnerError(e.getMessage());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new SDKInnerError(e.getMessage());
            }
        }

        Response<T> response;
        try {
            // A transport IOException is rethrown as SDKInnerError, so callers never receive the
            // raw IOException.
            response = mCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SDKInnerError(e.getMessage());
        }
        if (response.isSuccessful()) {
            T responseBody = response.body();

            if (mFunc != null) {
                mFunc.doWithResponse(responseBody);
            }

            // Uses the same rule as enqueue: code 0 yields K, and any other code is thrown as
            // PlatformApiError with that code.
            if (responseBody.getCode() == 0) {
                try {
                    Constructor<K> constructor = kClass.getConstructor(tClass);
                    constructor.setAccessible(true);
                    K k = constructor.newInstance(responseBody);
                    return k;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                }
            } else {
                throw new PlatformApiError(responseBody.getCode());
            }
        } else {
            throw new HttpError(response.code(), response.message());
        }
    }

    /**
     * Reads the type arguments of the runtime class's direct superclass. A subclass declared as
     * extends PlatformApiCall<A, B> gives tClass A and kClass B. A direct use of PlatformApiCall,
     * or a superclass without type arguments, fails the ParameterizedType cast. A type variable in
     * place of A or B fails the Class cast.
     */
    public void getActualClasses() {
        Class classz = getClass();
        ParameterizedType type = (ParameterizedType) classz.getGenericSuperclass();
        Type[] actualsTypes = type.getActualTypeArguments();
        tClass = (Class<T>) actualsTypes[0];
        kClass = (Class<K>) actualsTypes[1];
    }

    /**
     * Returns this for chaining. After this call, checkLoginCanExecute returns true without
     * reading the user cache.
     */
    public PlatformApiCall<T, K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }
}
