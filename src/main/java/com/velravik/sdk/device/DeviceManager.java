package com.velravik.sdk.device;

import android.support.v4.util.ArrayMap;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

/**
 * Java face of the native device library; all native_ methods return codes from the library, where
 * callers treat 0 as success.
 */
public class DeviceManager {
  private ArrayMap<Long, OnUpgradeFailedListener> mUpgradeFailedCache;
  private ArrayMap<Long, OnProgressListener> mUpgradeProgressCache;
  private NativeOnUpgradeProgressCallback mUpgradeProgressCallback;
  private NativeOnUpgradeStatusCallback mUpgradeStatusCallback;
  /**
   * The upgrade cache and callback fields are never assigned here; listeners go straight to the
   * native side.
   */
  private NativeOnUpgradeStatusCallback mUpgradeFailedCallback;

  // region native network method

  public native int native_init(String cacheDir);

  public native int native_deinit();

  public native int native_setServerIp(String sinIp, String sinPort);

  public native int native_setUserInfo(String userId, String userName, String token, int authType);

  public native int native_setWifiBssid(byte[] bssid);

  public native String native_libVersion();

  public native int native_setMode(int mode);

  // endregion

  // region native local search

  public native int native_startLocalSearch();

  public native int native_stopLocalSearch();

  public native void native_registerLocalSearchCallback(OnLocalSearchCallback callback);

  // endregion

  // region native command

  /**
   * Sends one command to a device (deviceInfo null: to every connected device) and blocks until
   * it answers. cmd is the command name, request the request as JSON. Returns the answer as JSON
   * with its "code" (0 = success), or null when there was no answer.
   */
  public native String native_sendCmd(CmdDeviceInfo deviceInfo, String cmd, String request);

  // endregion

  // region native data receive

  public native void native_registerVideoDataCallback(OnVideoDataCallback callback);

  public native void native_registerAudioDataCallback(OnAudioDataCallback callback);

  public native void native_registerExtendDataCallback(OnExtendDataCallback callback);

  // endregion

  // region native connect status

  public native void native_registerConnCallback(OnConnectionStatusCallback callback);

  // endregion

  // region native upgrade

  public native Upgrade native_upgradeCreate(String sid, String productNo, UpgradeType upgradeType, String productType);

  public native int native_startUpgrade(long upgradeId);

  public native void native_destroyUpgrade(long upgradeId);

  public native int native_pauseUpgrade(long upgradeId);

  public native int native_restoreUpgrade(long upgradeId);

  public native int native_cancelUpgrade(long upgradeId);

  public native int native_confirmUpgrade(long upgradeId, Upgrade upgrade);

  /**
   * Only one native status listener is kept per call, so each registration is handed straight to
   * the library.
   */
  native void native_registerUpgradeStatusCallback(OnUpgradeFailedListener statusCb);

  native void native_registerUpgradeProgressCallback(OnProgressListener upgradeProgressCb);

  // endregion

  // region DEBUG

  public native static void nativeDebug(boolean isDebug);

  public native static void nativeRegisterDebugListener(String dir);

  // endregion

  public void registerUpgradeFailedListener(OnUpgradeFailedListener cb) {
    // Passes the listener to native code as is; no Java-side list of listeners is kept.
    native_registerUpgradeStatusCallback(cb);
  }

  public void registerUpgradeProgressListener(OnProgressListener cb) {
    native_registerUpgradeProgressCallback(cb);
  }
}
