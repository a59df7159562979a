/*
 * A per-device-id registry contract: callbacks can be added, removed singly, removed per device or
 * removed entirely, and counted or checked per device.
 */
package com.velravik.sdk.device;

/**
 * Registry of data callbacks per device id, shared by the video, audio and extend-data
 * dispatchers.
 *
 * @param <T> the callback type
 */
public interface ICallback<T> {

    void register(String devId, T callback);

    void unregister(String devId, T callback);

    void unregisterAll(String devId);

    void unregisterEveryThing();

    int getCallbacksCount(String devId);

    boolean containCallback(String devId, T callback);
}
