/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A page of the runtime: features get it with each JavaScript call.
 */
public interface IWebview {

    Activity getActivity();

    Context getContext();

    /**
     * The Android view that shows the page.
     */
    View obtainWebview();

    /**
     * Runs JavaScript in the page (how native results reach it).
     */
    void executeScript(String script);
}
