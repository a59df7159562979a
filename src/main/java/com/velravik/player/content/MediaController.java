/*
 * Base for media controllers built on the device SDK. Static helpers build the CmdDeviceInfo used
 * to open a connection to a Device. Instance getters fetch the audio, video and connection
 * dispatchers and the command object from the SdkManager singleton. One
 * OnMediaStateChangedListener is held for subclasses and callers to report state changes.
 * DefaultSubscriber gives Rx subscribers an empty completion and logged errors, so users only
 * write onNext.
 */
package com.velravik.player.content;

import android.support.annotation.NonNull;

import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.device.AudioDispatcher;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.ConnectionDispatcher;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import rx.Subscriber;

public class MediaController {
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    /**
     * Builds connection info for plain video: live type NORMAL, the device's own access name and
     * password (Device.getCmdDeviceInfo), and VIDEO connect way.
     */
    @NonNull public static CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name(device.getCmdDeviceInfo().getDevice_name());
        // device.getCmdDeviceInfo() must not be null here, because both name and password are read
        // from it.
        cmdDeviceInfo.setDevice_pass(device.getCmdDeviceInfo().getDevice_pass());
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        return cmdDeviceInfo;
    }

    /**
     * Copies the same fields as the one-argument overload; only the connect way depends on talk.
     * It is AUDIO only when isNeedTalk is true and DeviceFeatureHelper does not report the device
     * as single-connection. A talk request on a single-connection device, or any call with
     * isNeedTalk false, gets VIDEO.
     */
    @NonNull public static CmdDeviceInfo setupCmdDeviceInfo(Device device, boolean isNeedTalk) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name(device.getCmdDeviceInfo().getDevice_name());
        cmdDeviceInfo.setDevice_pass(device.getCmdDeviceInfo().getDevice_pass());
        if (isNeedTalk) {
            if (!DeviceFeatureHelper.isSingleConnection(device)) {
                cmdDeviceInfo.setConnectWay(ConnectWay.AUDIO);
            }else {
                cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
            }
        } else {
            cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        }
        return cmdDeviceInfo;
    }

    /**
     * Each getter calls SdkManager.get() on every use; this class caches no dispatcher or command.
     */
    protected AudioDispatcher getAudioDispatcher() {
        return SdkManager.get().cbDispatcher().audioDispatcher();
    }

    protected Command getCommand() {
        return SdkManager.get().command();
    }

    protected ConnectionDispatcher getConnectionDispatcher() {
        return SdkManager.get().cbDispatcher().connectionDispatcher();
    }

    /**
     * Null until setOnMediaStateChangedListener is called.
     */
    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    protected VideoDispatcher getVideoDispatcher() {
        return SdkManager.get().cbDispatcher().videoDispatcher();
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    /**
     * Subclasses supply onNext only. Completion does nothing, and errors are logged, not rethrown.
     */
    public abstract static class DefaultSubscriber<T> extends Subscriber<T> {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
            // Logs the error's own description, whatever its Throwable type.
            LogUtil.e("onResponse onError: " + String.valueOf(e));
        }
    }
}
