/*
 * Passes push events from several channels to one watcher over the app-local broadcast bus.
 * register() subscribes to the native service's alarm and system message actions when a Velravik
 * push is configured. It always subscribes to ACTION_VENDOR_PUSH, which the static deliver() sends
 * after wrapping a vendor's intent. Each event is copied or unwrapped, tagged with its
 * PushPlatform under EXTRA_PUSH_PLATFORM and handed to notifyWatcher. Vendor events reach every
 * dog in the process, so each dog passes on only those whose channel is among its own pushes.
 */
package com.velravik.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.push.listener.PushWatcher;
import com.velravik.sdk.push.DanaPushManager;
import com.velravik.sdk.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Watches the push channels it was built with and hands every event to its watcher, tagged with
 * the channel ("push_platform"). The SDK's own channel (Velravik) comes from the native push
 * service's local broadcasts; vendor channels (XiaoMi, Huawei, FCM) come through
 * {@link #deliver(Context, PushPlatform, Intent)}, which the vendors' receivers call
 * (receiver.XiaoMiPushReceiver for MiPush, with which register() registers the XiaoMi pushes).
 */
public class PushDog {

    public static final String EXTRA_PUSH_PLATFORM = "push_platform";

    /**
     * Action of the wrapper broadcast that deliver() sends and every registered dog listens for;
     * the vendor's own intent travels inside it as EXTRA_VENDOR_INTENT.
     */
    static final String ACTION_VENDOR_PUSH = "com.velravik.push.ACTION_VENDOR_PUSH";
    static final String EXTRA_VENDOR_INTENT = "vendor_intent";

    private final Context mContext;
    private final List<Push> mPushes;
    private final PushWatcher mWatcher;
    private boolean mRegistered;

    private PushDog(Builder builder) {
        // Keeping the application context lets the dog outlive the context it was built with; all
        // LocalBroadcastManager lookups use it.
        this.mContext = builder.context.getApplicationContext();
        // Copied, so pushes added to the builder after build() do not change this dog.
        this.mPushes = Collections.unmodifiableList(new ArrayList<>(builder.pushes));
        this.mWatcher = builder.watcher;
    }

    /**
     * Starts watching the channels, then registers the XiaoMi pushes with MiPush; a second call does nothing.
     */
    public synchronized void register() {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        // Final and filled before the receivers are registered because the vendor receiver below
        // reads it on every event; two pushes of one platform give a single entry.
        final Set<PushPlatform> platforms = EnumSet.noneOf(PushPlatform.class);
        for (Push push : mPushes) {
            platforms.add(push.getPlatform());
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        if (platforms.contains(PushPlatform.Velravik)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(DanaPushManager.ACTION_ALARM_MSG);
            filter.addAction(DanaPushManager.ACTION_SYS_MSG);
            manager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Copied so the extra added next does not show up in the intent that other
                    // receivers of the same broadcast get.
                    Intent event = new Intent(intent);
                    event.putExtra(EXTRA_PUSH_PLATFORM, PushPlatform.Velravik);
                    notifyWatcher(context, event);
                }
            }, filter);
        }
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Serializable platform = intent.getSerializableExtra(EXTRA_PUSH_PLATFORM);
                Intent event = intent.getParcelableExtra(EXTRA_VENDOR_INTENT);
                // Drops vendor events for channels this dog was not built with; a dog built only
                // with a Velravik push ignores XiaoMi events.
                if (event != null && platform instanceof PushPlatform && platforms.contains(platform)) {
                    event.putExtra(EXTRA_PUSH_PLATFORM, platform);
                    notifyWatcher(context, event);
                }
            }
        }, new IntentFilter(ACTION_VENDOR_PUSH));
        // Runs after the receivers are in place, so a register result that XiaoMiPushReceiver
        // forwards through deliver() already has a listener; each XiaoMi push registers with its
        // own app id and key.
        for (Push push : mPushes) {
            if (push.getPlatform() == PushPlatform.XiaoMi) {
                MiPushClient.registerPush(mContext, push.getAppId(), push.getKey());
            }
        }
        LogUtil.d("dog", "registered " + platforms);
    }

    private void notifyWatcher(Context context, Intent event) {
        // Events are dropped when the builder got no watcher.
        if (mWatcher != null) {
            mWatcher.onReceive(context, event);
        }
    }

    /**
     * Hands a vendor channel's event to the dogs watching that channel.
     *
     * @param event the event: FCM events use the SDK's message actions and "extra_msg"; XiaoMi
     *              events carry "method" (e.g. onReceivePassThroughMessage) and "msg"
     */
    public static void deliver(Context context, PushPlatform platform, Intent event) {
        // Wrapping gives every dog one action to listen for, whatever the vendor's own action is;
        // the platform travels as a Serializable enum.
        Intent intent = new Intent(ACTION_VENDOR_PUSH);
        intent.putExtra(EXTRA_PUSH_PLATFORM, platform);
        intent.putExtra(EXTRA_VENDOR_INTENT, event);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static class Builder {
        private final Context context;
        private final List<Push> pushes = new ArrayList<>();
        private PushWatcher watcher;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder push(Push push) {
            if (push != null) {
                pushes.add(push);
            }
            return this;
        }

        public Builder watcher(PushWatcher watcher) {
            this.watcher = watcher;
            return this;
        }

        /**
         * A dog with no pushes still listens for vendor broadcasts after register(), but passes
         * none on because its platform set is empty.
         */
        public PushDog build() {
            return new PushDog(this);
        }
    }
}
