/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.feature.internal.sdk;

import android.app.Activity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

/**
 * Starts pages in the runtime.
 */
public class SDK {

    /**
     * WEBAPP: the runtime runs a whole packaged web app; WEBVIEW: the host shows single runtime
     * web views.
     */
    public enum IntegratedMode {
        WEBAPP, WEBVIEW
    }

    private static volatile StandInWebview sCurrentWebview;

    private SDK() {
    }

    /**
     * Starts the packaged web app found at assets{appBasePath}/www/index.html.
     */
    public static IWebview startWebApp(Activity activity, String appBasePath, String args, IWebviewStateListener listener) {
        return createWebview(activity, "file:///android_asset" + appBasePath + "/www/index.html", listener);
    }

    /**
     * A runtime web view showing url; the listener hears ON_WEBVIEW_READY once the view exists
     * and ON_PAGE_FINISHED when the page has loaded.
     */
    public static IWebview createWebview(Activity activity, String url, IWebviewStateListener listener) {
        StandInWebview webview = new StandInWebview(activity, listener);
        sCurrentWebview = webview;
        if (listener != null) {
            listener.onCallBack(IWebviewStateListener.ON_WEBVIEW_READY, webview);
        }
        webview.load(url);
        return webview;
    }

    /**
     * The web view started last, through which a host plays the page's part.
     */
    public static StandInWebview obtainCurrentWebview() {
        return sCurrentWebview;
    }

    static void onWebviewClosed(StandInWebview webview) {
        if (sCurrentWebview == webview) {
            sCurrentWebview = null;
        }
    }
}
