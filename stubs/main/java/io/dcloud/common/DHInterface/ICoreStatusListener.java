/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.DHInterface;

/**
 * Told by EntryProxy how the runtime core gets on: ready, initialised (the page can be started
 * now), stopped.
 */
public interface ICoreStatusListener {

    void onCoreReady(ICore core);

    void onCoreInitEnd(ICore core);

    /**
     * @return true when the listener handled the stop itself
     */
    boolean onCoreStop();
}
