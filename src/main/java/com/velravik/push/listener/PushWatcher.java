/*
 * Implemented by the app and passed to PushDog.Builder.watcher(); it gets one call per event,
 * whatever the channel.
 */
package com.velravik.push.listener;

import android.content.Context;
import android.content.Intent;

/**
 * Gets every push event of the registered channels. The intent keeps the channel's own action and
 * extras and adds "push_platform" (a PushPlatform); vendor events also carry "method" (the vendor
 * callback's name) and "msg" (the vendor's message object).
 */
public interface PushWatcher {

    void onReceive(Context context, Intent intent);
}
