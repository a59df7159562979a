/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.DHInterface.StandardFeature;

/**
 * The stand-in's page: an Android WebView, plus the bridge a page uses to call native features
 * ({@link #exec}). Features are named in assets/data/dcloud_properties.xml as
 * {@code <feature name="..." value="class"/>}; each is made once and started on first use.
 */
public class StandInWebview implements IWebview {

    private static final String TAG = "DCloudStandIn";
    private static final String FEATURE_FILE = "data/dcloud_properties.xml";
    private static Map<String, String> sFeatureClasses;
    private static final Map<String, StandardFeature> FEATURES = new HashMap<>();

    private final Activity mActivity;
    private final WebView mWebView;
    private final List<String> mScripts = Collections.synchronizedList(new ArrayList<String>());

    StandInWebview(Activity activity, final IWebviewStateListener listener) {
        this.mActivity = activity;
        this.mWebView = new WebView(activity);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onCallBack(IWebviewStateListener.ON_PAGE_FINISHED, StandInWebview.this);
                }
            }
        });
    }

    void load(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public View obtainWebview() {
        return mWebView;
    }

    @Override
    public void executeScript(String script) {
        Log.i(TAG, "to page: " + script);
        mScripts.add(script);
        mWebView.evaluateJavascript(script, null);
    }

    /**
     * Every script native code ran in the page, in order (the callbacks it was given).
     */
    public List<String> getExecutedScripts() {
        return new ArrayList<>(mScripts);
    }

    /**
     * Calls action of the feature as the page's JavaScript would.
     *
     * @return what a synchronous action returns, null for others
     */
    public String exec(String feature, String action, JSONArray args) throws Exception {
        StandardFeature instance = obtainFeature(feature);
        Method method = instance.getClass().getMethod(action, IWebview.class, JSONArray.class);
        Log.i(TAG, "from page: " + feature + "." + action + args);
        try {
            Object result = method.invoke(instance, this, args);
            return result == null ? null : String.valueOf(result);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    public void close() {
        SDK.onWebviewClosed(this);
        mWebView.destroy();
    }

    private StandardFeature obtainFeature(String feature) throws Exception {
        synchronized (FEATURES) {
            StandardFeature instance = FEATURES.get(feature);
            if (instance == null) {
                String className = featureClasses(mActivity).get(feature);
                if (className == null) {
                    throw new IllegalArgumentException("no feature " + feature + " in " + FEATURE_FILE);
                }
                instance = (StandardFeature) Class.forName(className).newInstance();
                instance.onStart(mActivity.getApplicationContext(), null, null);
                FEATURES.put(feature, instance);
            }
            return instance;
        }
    }

    private static synchronized Map<String, String> featureClasses(Context context) throws Exception {
        if (sFeatureClasses == null) {
            Map<String, String> map = new HashMap<>();
            InputStream in = context.getAssets().open(FEATURE_FILE);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                        map.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                    }
                }
            } finally {
                in.close();
            }
            sFeatureClasses = map;
        }
        return sFeatureClasses;
    }
}
