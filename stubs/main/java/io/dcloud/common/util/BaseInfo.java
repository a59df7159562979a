/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.util;

/**
 * Runtime-wide settings.
 */
public class BaseInfo {

    /**
     * Status-bar colour the host activity had; -111111 until the host sets it.
     */
    public static int mDeStatusBarBackground = -111111;

    /**
     * Where the runtime's own script lives; the stand-in has none.
     */
    public static String sRuntimeJsPath = null;

    private BaseInfo() {
    }
}
