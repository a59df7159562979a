/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.application;

import android.app.Application;

/**
 * Application base class the runtime expects; the stand-in needs no process-wide setup.
 */
public class DCloudApplication extends Application {
}
