/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.util;

import org.json.JSONObject;

import io.dcloud.common.DHInterface.IWebview;

/**
 * Hands native results back to the page.
 */
public class JSUtil {

    public static final int OK = 1;
    public static final int ERROR = 9;

    private JSUtil() {
    }

    /**
     * Calls the page's callback callbackId with the message and status; with keepCallback the
     * callback stays registered for later calls.
     */
    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        String script = "plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId)
                + ", {status:" + status + ", message:" + JSONObject.quote(message)
                + ", keepCallback:" + keepCallback + "});";
        webview.executeScript(script);
    }

    /**
     * The value a synchronous action returns to the page for a JSON object.
     */
    public static String wrapJsVar(JSONObject value) {
        return value == null ? "null" : value.toString();
    }
}
