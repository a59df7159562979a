/*
 * Sets the retry policy for playback: a retry is allowed only while a player exists and the video
 * dispatcher still holds callbacks for the device, and then the RetryFunc base decides.
 */
package com.velravik.player.content;

import android.util.Log;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.rxhelper.RetryFunc;
import com.velravik.video.sdk.player.VelravikPlayer;

public class AutoRetryPlayFunc extends RetryFunc {
    private final VelravikPlayer player;
    private String deviceId;

    public AutoRetryPlayFunc(String deviceId, int maxTimes, long period, boolean isChannel, VelravikPlayer player) {
        super(maxTimes, period, isChannel);
        this.player = player;
        this.deviceId = deviceId;
    }

    /**
     * Only sets the period, so the retry count and channel flag keep the base class defaults.
     */
    public AutoRetryPlayFunc(String deviceId, long period, VelravikPlayer player) {
        this.setPeriod(period);
        this.player = player;
        this.deviceId = deviceId;
    }

    /**
     * Returns false once no video callbacks remain for deviceId, so playback stops retrying after
     * every viewer has gone. The count is logged either way.
     */
    @Override
    public boolean needRetry() {
        boolean result = false;
        int count = SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(deviceId);
        if (player != null && SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(deviceId) > 0) {
            Log.d("RetryPlayFunc", "devId = " + deviceId + "; callbackcount = " + count);
            result = super.needRetry();
        } else {
            Log.d("RetryPlayFunc", "NOT NEED RETRY ---- devId = " + deviceId + "; callbackcount = " + count);
        }
        return result;
    }
}
