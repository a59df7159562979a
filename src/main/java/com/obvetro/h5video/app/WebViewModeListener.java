/*
 * Opens the H5 app's start page in a single runtime web view rather than as a whole app, once the
 * runtime core has initialised, and reuses WebAppModeListener's callback to put that view into the
 * root.
 */
package com.obvetro.h5video.app;

import android.app.Activity;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.ICoreStatusListener;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * Core status listener of SDK_WebView: once the runtime core is up it opens the H5 page in one
 * runtime web view and puts that view into the root it was given.
 */
public class WebViewModeListener implements ICoreStatusListener {

    /**
     * The asset URL joins the same base path with www/index.html, so both modes load the same
     * packaged files.
     */
    private static final String PAGE_URL = "file:///android_asset" + WebAppModeListener.APP_BASE_PATH + "/www/index.html";

    private final Activity activity;
    private final ViewGroup rootView;

    public WebViewModeListener(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onCoreReady(ICore core) {
    }

    @Override
    public void onCoreInitEnd(ICore core) {
        SDK.createWebview(activity, PAGE_URL, WebAppModeListener.addWhenReady(rootView));
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }
}
