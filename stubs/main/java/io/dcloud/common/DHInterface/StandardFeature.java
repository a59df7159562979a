/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of a native feature the page calls: each public method (IWebview, JSONArray) is an action
 * of the feature. onStart runs once, when the runtime first loads the feature.
 */
public class StandardFeature implements IReflectAble {

    public void onStart(Context context, Bundle bundle, String[] args) {
    }
}
