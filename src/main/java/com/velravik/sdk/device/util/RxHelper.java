/*
 * Wraps one native device command in a cold Observable. Each subscription runs send, which turns
 * the request into JSON with the shared Gson and passes it, under the command class's name, to the
 * DeviceManager given to setDeviceManager. The answer is parsed into a response class taken either
 * from a caller's response object or from the command class's generic superclass. The OnSubscribe
 * callback then turns that result into one terminal event. setDeviceManager must have run before
 * the first subscription, because send reads the static field without a check; nothing is cached,
 * so subscribing again sends the command again.
 */
package com.velravik.sdk.device.util;

import android.util.Base64;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;

/**
 * The command transport. Sends one command to a device through the native library when the
 * returned Observable is subscribed (on the subscribing thread; the native call blocks until the
 * device answers) and emits the answer: onNext then onCompleted when its code is 0, otherwise
 * onError with the answer itself (a BaseCmdResponse).
 * <p>
 * On the wire the command name is the simple name of the command class, the request goes as JSON
 * (its fields by name; byte arrays as Base64, enums by constant name) and the device answers with
 * the JSON of the response (code 0 = success, a missing code counts as 0).
 *
 * @param <T> the response
 * @param <R> the request
 */
public class RxHelper<T extends BaseCmdResponse, R> {
    /**
     * One Gson handles both requests and answers; Gson instances are thread-safe once built, so
     * threads that subscribe at the same time need no lock to share it.
     */
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // responses are Throwables; only their own fields travel
                    return f.getDeclaringClass() == Throwable.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // No class is excluded as a whole; all filtering happens per field in
                    // shouldSkipField.
                    return false;
                }
            })
            .registerTypeAdapter(byte[].class, new TypeAdapter<byte[]>() {
                @Override
                public void write(JsonWriter out, byte[] value) throws IOException {
                    // Null arrays stay JSON null; otherwise NO_WRAP keeps the Base64 on one line
                    // with no trailing newline, e.g. the bytes {1,2,3} become "AQID".
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(Base64.encodeToString(value, Base64.NO_WRAP));
                    }
                }

                @Override
                public byte[] read(JsonReader in) throws IOException {
                    // A JSON null has to be consumed with nextNull before returning, or the reader
                    // stays on that token and the rest of the object no longer parses.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return Base64.decode(in.nextString(), Base64.NO_WRAP);
                }
            })
            .disableHtmlEscaping()
            .create();

    /**
     * Shared by all RxHelper instances; volatile so a manager set on one thread is seen by the
     * thread that later subscribes.
     */
    private static volatile DeviceManager sDeviceManager;

    /**
     * Called by CommandImpl: the native library that commands go through.
     */
    public static void setDeviceManager(DeviceManager deviceManager) {
        sDeviceManager = deviceManager;
    }

    /**
     * Sends cmd and emits a new response of the type the command class names.
     */
    public Observable<T> call(Class<? extends BaseCmd<?, ?>> cmd, CmdDeviceInfo deviceInfo, R request) {
        // With a null response, send takes the answer class from cmd's generic superclass, and a
        // missing answer makes onError receive a new BaseCmdResponse.
        return call(cmd, deviceInfo, request, null);
    }

    /**
     * Sends cmd and emits a new response of the given response's class, so each call has its own
     * result object; when there is no answer, onError gets the given response itself.
     */
    public Observable<T> call(final Class<? extends BaseCmd<?, ?>> cmd, final CmdDeviceInfo deviceInfo,
                              final R request, final T response) {
        // Observable.create defers all work to subscription, so building the Observable sends
        // nothing and every subscriber triggers its own native call.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T result = send(cmd, deviceInfo, request, response);
                // The subscriber may have unsubscribed while the blocking send ran; in that case
                // the answer is dropped and no event is emitted.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // A null result covers both no answer and an unreadable answer; the error carries
                // CODE_NO_ANSWER, and that code is written into the caller's response object when
                // one was given, so that object is changed.
                if (result == null) {
                    BaseCmdResponse noAnswer = response != null ? response : new BaseCmdResponse();
                    noAnswer.setCode(BaseCmdResponse.CODE_NO_ANSWER);
                    subscriber.onError(noAnswer);
                } else if (result.getCode() == 0) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(result);
                }
            }
        });
    }

    /**
     * @return the answer, or null when there was none or it could not be read
     */
    @SuppressWarnings("unchecked")
    private T send(Class<?> cmd, CmdDeviceInfo deviceInfo, R request, T response) {
        // Only the simple name travels, so a command class GetInfo is sent as GetInfo whatever its
        // package.
        String name = cmd.getSimpleName();
        // A null request still sends an empty JSON object rather than the text null.
        String json = request == null ? "{}" : GSON.toJson(request);
        // A null deviceInfo only shows up in the log as all; it is passed to the native call
        // unchanged.
        LogTool.logCmd(name + " -> " + (deviceInfo == null ? "all" : deviceInfo.getDevice_id()) + " " + json);
        // sDeviceManager is read without a null check, so this line throws NullPointerException if
        // setDeviceManager has not run yet.
        String answer = sDeviceManager.native_sendCmd(deviceInfo, name, json);
        LogTool.logCmd(name + " <- " + answer);
        if (answer == null) {
            return null;
        }
        // The caller's response object only supplies its runtime class here; Gson fills a new
        // instance, so the object passed in is never the one emitted on success.
        Class<?> type = response != null ? response.getClass() : responseType(cmd);
        // JsonSyntaxException, which Gson throws for malformed JSON, is a JsonParseException, so a
        // garbled answer becomes null and ends as CODE_NO_ANSWER; an empty answer string also
        // parses to null.
        try {
            return (T) GSON.fromJson(answer, type);
        } catch (JsonParseException e) {
            LogTool.logError(name + ": unreadable answer " + answer);
            return null;
        }
    }

    /**
     * The response type a command class names as its second type argument.
     */
    private static Class<?> responseType(Class<?> cmd) {
        // Works only for a class that directly extends a parameterized BaseCmd, e.g. class Foo
        // extends BaseCmd<Req, Resp> gives Resp; an indirect subclass, or a second type argument
        // that is itself generic, makes one of the casts throw ClassCastException.
        Type type = cmd.getGenericSuperclass();
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1];
    }
}
