/*
 * Shows a non-cancelable forced-logout dialog when the force-logout action arrives, then clears
 * all notifications. Each receiver is built with one Activity, but the dialog sits in a static
 * field shared by every receiver. Confirming the dialog releases the user and device caches, stops
 * the push service and calls DeviceHelper.closeAll.
 */
package com.velravik.video.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.notifycation.NotificationManager;

/**
 * 用户被踢下线广播 类
 *
 */
public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {

    private Activity mActivity;
    /**
     * Static, so one dialog is shared by every receiver; showKickOutDialog rebuilds it when it was
     * made for a different Activity.
     */
    public static AlertDialog mKickOutDialog;
    private AlertDialog.Builder builder;

    public static final String ACTION_FORCE_LOGOUT = "com.velravik.video.force_logout";

    public ForceLogoutBroadcastReceiver(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Other actions are ignored; notifications are cancelled even when mActivity is null
            // and no dialog can be shown.
            if (ACTION_FORCE_LOGOUT.equals(intent.getAction())) {
                Log.e("FORCRLOGOUT","receive logout broadcast");
                showKickOutDialog(context);
                NotificationManager.getInstance().cancelAllNotifications();
            }
        }
    }

    /**
     * When mActivity is null nothing is built, and the returned dialog may be null or one owned by
     * another receiver's Activity.
     */
    public AlertDialog showKickOutDialog(final Context context) {
        if (mActivity != null) {
            // The builder is made only once per receiver. Later broadcasts reshow this receiver's
            // dialog if it is hidden, so repeated kicks never stack dialogs.
            if (builder == null) {
                builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(false);
                // AlertDialog closes itself after the click; with setCancelable(false), this
                // button is the only way to close it.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        UserCache.getCache().release();
                        DeviceCache.getInstance().release();
                        DanaPushService.stopService(Velravik.get().getBuilder().getContext());
                        DeviceHelper.closeAll();
                    }
                });
                builder.setTitle("被迫下线");
                builder.setMessage("被迫下线");
                mKickOutDialog = builder.create();
                mKickOutDialog.setOwnerActivity(mActivity);
                mKickOutDialog.show();
            } else {
                // Rebuild when the shared dialog is gone or belongs to another Activity, so it is
                // always shown over this receiver's own Activity.
                if (mKickOutDialog == null || mKickOutDialog.getOwnerActivity() != mActivity) {
                    mKickOutDialog = builder.create();
                    mKickOutDialog.setOwnerActivity(mActivity);
                }
                if (!mKickOutDialog.isShowing()) {
                    mKickOutDialog.show();
                }
            }
        }
        return mKickOutDialog;
    }
}
