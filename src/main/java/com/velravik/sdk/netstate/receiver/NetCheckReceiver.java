/*
 * Reacts to connectivity-change broadcasts by refreshing the saved network snapshots and then
 * notifying the registered callbacks. saveCurrentInfo runs first, so callbacks see the new current
 * info, with the earlier one moved to the previous slot. Each callback from NetChangeManager gets
 * the current detail type when the device is connected. While offline, only callbacks that ask for
 * no-network notifications get it.
 */
package com.velravik.sdk.netstate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.entity.MobileNetInfo;
import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.List;

public class NetCheckReceiver extends BroadcastReceiver {

    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * With no NetworkInfo nothing is saved, so the stored current and previous info stay as they
     * were. A connected network also triggers a local recovery broadcast.
     */
    private void saveCurrentInfo(Context context) {
        NetworkInfo networkInfo = NetStateBaseUtil.getNetWorkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.velravik.video.network_recover"));
            }
            // The old current info must be saved as the previous info before it is overwritten
            // below.
            NetStateDetailUtil.savePreNetInfo(NetStateDetailUtil.getCurrentNetInfo());
            BaseNetInfo baseNetInfo = null;
            if (networkInfo != null) {
                // Any detail type other than WIFI, including NONE and OTHER, takes the mobile
                // branch.
                if (NetStateBaseUtil.getNetDetailType() == NetDetailType.WIFI) {
                    baseNetInfo = NetStateDetailUtil.getCurrentWifiInfo();
                    baseNetInfo.setType(NetType.WIFI);
                    NetStateDetailUtil.saveLinkedSsid(
                            ((WifiNetInfo) baseNetInfo).getSsid()
                    );
                } else {
                    baseNetInfo = NetStateDetailUtil.getCurrentMobileInfo();
                    if (baseNetInfo != null) {
                        baseNetInfo.setType(NetType.MOBILE);
                        NetStateDetailUtil.saveLinkedSsid(
                                ((MobileNetInfo) baseNetInfo).getSsid()
                        );
                    }
                }

            }
            // This may store null when no mobile info is available.
            NetStateDetailUtil.saveCurrentNetInfo(baseNetInfo);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(NET_CHANGE_ACTION)) {
            saveCurrentInfo(context);
            List<NetChangeCallback> callBackList = NetChangeManager.getSingleInstance()
                    .getNetChangeCallBackList();
            for (NetChangeCallback callBack : callBackList) {
                // While offline, a callback whose isNoNetNotify returns false is skipped, and one
                // returning true gets whatever getNetDetailType reports.
                if (NetStateBaseUtil.isConnected() || callBack.isNoNetNotify()) {
                    callBack.netChangeCall(NetStateBaseUtil.getNetDetailType());
                }
            }
        }
    }

}
