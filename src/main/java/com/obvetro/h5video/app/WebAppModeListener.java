/*
 * Starts the packaged H5 app in the embedded runtime once its core has finished initialising.
 * addWhenReady is shared with WebViewModeListener, so both modes insert the runtime's web view
 * into the container the same way. The activity and the root view are held only for that one call.
 */
package com.obvetro.h5video.app;

import android.app.Activity;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.ICoreStatusListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * Core status listener of SDK_WebApp: once the runtime core is up it starts the packaged H5 app
 * and puts the runtime's view into the root it was given.
 */
public class WebAppModeListener implements ICoreStatusListener {

    /**
     * The packaged H5 app, under assets/apps/H5Video/www.
     */
    static final String APP_BASE_PATH = "/apps/H5Video";

    private final Activity activity;
    private final ViewGroup rootView;

    public WebAppModeListener(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onCoreReady(ICore core) {
    }

    @Override
    public void onCoreInitEnd(ICore core) {
        // Starting waits for onCoreInitEnd; onCoreReady does nothing.
        SDK.startWebApp(activity, APP_BASE_PATH, null, addWhenReady(rootView));
    }

    /**
     * Puts the runtime's web view, once it is ready, into the root.
     */
    static IWebviewStateListener addWhenReady(final ViewGroup rootView) {
        return new IWebviewStateListener() {
            @Override
            public Object onCallBack(int type, Object args) {
                // Other callback types are ignored, and every call returns null.
                if (type == IWebviewStateListener.ON_WEBVIEW_READY) {
                    // Index 0 puts the web view under any children already in the root, so views
                    // added earlier stay drawn on top of it.
                    rootView.addView(((IWebview) args).obtainWebview(), 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                return null;
            }
        };
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }
}
