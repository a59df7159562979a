/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.DHInterface;

/**
 * Activity events the host activity forwards to the runtime.
 */
public interface ISysEventListener {

    enum SysEventType {
        onActivityResult, onCreateOptionMenu, onKeyDown, onKeyUp, onKeyLongPress
    }

    boolean onExecute(SysEventType eventType, Object args);
}
