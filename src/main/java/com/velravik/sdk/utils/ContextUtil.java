/*
 * Holds one process-wide application context and a weakly held UI context, and notifies registered
 * observers with the application context each time it is set. setUIContext feeds both.
 */
package com.velravik.sdk.utils;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class ContextUtil extends Observable {

    private static ContextUtil INSTANCE = null;

    private WeakReference<Context> mUIContext;

    private Context mAppContext;

    private ContextUtil() {
    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static ContextUtil get() {
        if (INSTANCE == null) {
            synchronized (ContextUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ContextUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 返回全局context
     */
    public Context getContext() {
        return mAppContext;
    }

    public Context getUIContext() {
       // setUIContext must have been called first, because the reference starts null. Returns null
       // once the UI context has been garbage collected.
       return mUIContext.get();
    }

    public void setContext(Context ctx) {
        if (ctx != null) {
            mAppContext = ctx.getApplicationContext();
            setChanged();
            notifyObservers(mAppContext);
        }
    }

    public void setUIContext(Context ctx){
        if(ctx != null){
            mUIContext = new WeakReference<>(ctx);
            setContext(ctx);
        }

    }
}
