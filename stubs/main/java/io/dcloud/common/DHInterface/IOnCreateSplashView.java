/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.DHInterface;

/**
 * An activity that shows its own splash view while the page loads.
 */
public interface IOnCreateSplashView {
}
