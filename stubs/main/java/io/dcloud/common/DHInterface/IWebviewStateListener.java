/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.DHInterface;

/**
 * States of a runtime web view; args is the IWebview.
 */
public interface IWebviewStateListener {

    int ON_WEBVIEW_READY = 0;
    int ON_PAGE_FINISHED = 1;

    Object onCallBack(int type, Object args);
}
