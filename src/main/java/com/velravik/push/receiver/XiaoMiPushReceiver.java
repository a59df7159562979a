/*
 * Forwards two MiPush callbacks, pass-through messages and register results, into the push module.
 * Each is wrapped in a bare intent and sent through PushDog.deliver() under the XiaoMi platform,
 * so only dogs built with a XiaoMi push pass it on to their watchers.
 */
package com.velravik.push.receiver;

import android.content.Context;
import android.content.Intent;

import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.Serializable;

/**
 * The app's receiver of MiPush events (declared in the manifest): hands each one to the push dogs watching the
 * XiaoMi channel, with "method" (the callback's name) and "msg" (the vendor's message).
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        deliver(context, "onReceivePassThroughMessage", message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        deliver(context, "onReceiveRegisterResult", message);
    }

    private static void deliver(Context context, String method, Serializable message) {
        // The intent has no action; the watcher tells the two callbacks apart by the method extra.
        Intent event = new Intent();
        event.putExtra("method", method);
        event.putExtra("msg", message);
        PushDog.deliver(context, PushPlatform.XiaoMi, event);
    }
}
