/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.ICoreStatusListener;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.feature.internal.sdk.StandInWebview;

/**
 * What a host activity talks to: it starts the runtime core in onCreate and forwards the
 * activity's life cycle and events.
 */
public class EntryProxy {

    private final ICoreStatusListener mListener;

    private EntryProxy(ICoreStatusListener listener) {
        this.mListener = listener;
    }

    public static EntryProxy init(Activity activity, ICoreStatusListener listener) {
        RInformation.init(activity);
        return new EntryProxy(listener);
    }

    /**
     * Starts the core, if the app's runtime adapter (loaded by name, as the runtime loads its
     * IReflectAble classes) says it is available; the listener hears onCoreReady, then
     * onCoreInitEnd, where it starts its page.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, Object args) {
        try {
            if (!(Boolean) Class.forName("io.src.dcloud.adapter.RuntimeAdapter")
                    .getMethod("isAvailable", Context.class).invoke(null, activity)) {
                return;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's runtime adapter", e);
        }
        ICore core = new ICore() {
        };
        mListener.onCoreReady(core);
        mListener.onCoreInitEnd(core);
    }

    /**
     * @return true when the runtime consumed the event: the back key goes back in the page's
     * history while it has one
     */
    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        if (type == ISysEventListener.SysEventType.onKeyDown && args instanceof Object[]) {
            Object[] keyArgs = (Object[]) args;
            StandInWebview current = SDK.obtainCurrentWebview();
            if (keyArgs.length > 0 && Integer.valueOf(KeyEvent.KEYCODE_BACK).equals(keyArgs[0]) && current != null
                    && current.getActivity() == activity) {
                WebView view = (WebView) current.obtainWebview();
                if (view.canGoBack()) {
                    view.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }

    public void onPause(Activity activity) {
        StandInWebview current = SDK.obtainCurrentWebview();
        if (current != null && current.getActivity() == activity) {
            ((WebView) current.obtainWebview()).onPause();
        }
    }

    public void onResume(Activity activity) {
        StandInWebview current = SDK.obtainCurrentWebview();
        if (current != null && current.getActivity() == activity) {
            ((WebView) current.obtainWebview()).onResume();
        }
    }

    /**
     * Stops the core for this activity: its page is closed and the listener hears onCoreStop.
     */
    public void onStop(Activity activity) {
        StandInWebview current = SDK.obtainCurrentWebview();
        if (current != null && current.getActivity() == activity) {
            current.close();
        }
        mListener.onCoreStop();
    }
}
