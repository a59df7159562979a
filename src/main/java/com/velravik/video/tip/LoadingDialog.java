/*
 * Builds a dialog whose inflated layout shows one line of loading text over a transparent window,
 * and keeps a static registry of such dialogs keyed by integer. create hands back the registered
 * dialog for a key when it was built on the same context as the caller's; otherwise it builds a
 * new one and overwrites the entry. getDialog reads the registry without creating anything, and
 * the createDefault overloads and the no-argument getDialog share the slot under DEFAULT_KEY.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetro.h5video.app.R;

import java.util.Map;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
    /**
     * Slot shared by createDefault(Context) and getDialog(); a caller passing Integer.MIN_VALUE as
     * its own key lands in the same slot.
     */
    private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;
    /**
     * Holds at most one dialog per key; dismiss leaves the entry in place, so the same dialog can
     * be shown again.
     */
    private static Map<Integer, LoadingDialog> map = new ArrayMap<>();

    private final TextView messageTv;

    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public LoadingDialog(Context context, int messageId) {
        this(context, context.getResources().getString(messageId));
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.common_dialog_style_2);
        // Inflated with no parent, so the root's own layout params are dropped; the explicit
        // full-width, wrap-height params below take their place.
        View view = this.getLayoutInflater().inflate(R.layout.velravik_loading, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageTv = (TextView) view.findViewById(R.id.velravik_loading_tv);
        messageTv.setText(message);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static LoadingDialog create(Context context, int key, int messageId) {
        return create(context, key, context.getResources().getString(messageId));
    }

    public static LoadingDialog create(Context context, int key, String message) {
        LoadingDialog loadingView = null;
        // A null context yields null and leaves the registry untouched.
        if (context != null) {
            boolean isSameContext = false;
            if (map.containsKey(key)) {
                loadingView = map.get(key);
                if (loadingView != null) {
                    //判断context是否相同，也比较ContextThemeWrapper的base context
                    isSameContext = loadingView.getContext().equals(context)
                            || (loadingView.getContext() instanceof ContextThemeWrapper
                            && context.equals(((ContextThemeWrapper) (loadingView.getContext())).getBaseContext()));
                }
            }

            // A reused dialog keeps its earlier text and ignores message, so use setMessage to
            // change it. Example: create(a, 5, ...) then create(b, 5, ...) builds a second dialog
            // and replaces the entry, so getDialog(5) then returns the one on b.
            if (loadingView == null || !isSameContext) {
                if (TextUtils.isEmpty(message)) {
                    loadingView = new LoadingDialog(context);
                } else {
                    loadingView = new LoadingDialog(context, message);
                }
                map.put(key, loadingView);
            }

        }
        return loadingView;
    }

    public static LoadingDialog createDefault(Context context) {
        return createDefault(context, DEFAULT_KEY);
    }

    public static LoadingDialog createDefault(Context context, int key) {
        return create(context, key, null);
    }

    public static LoadingDialog getDialog() {
        return map.get(DEFAULT_KEY);
    }

    public static LoadingDialog getDialog(int key) {
        return map.get(key);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns this so calls chain, e.g. create(...).setMessage(...).show().
     */
    public LoadingDialog setMessage(int messageId) {
        messageTv.setText(messageId);
        return this;
    }

    public LoadingDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }
}
