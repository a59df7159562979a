/*
 * Acts as the process-wide entry point to a native device library. It loads the library, owns one
 * DeviceManager, and builds the callback dispatcher, command facade and upgrade manager around it.
 * openSdk must succeed first: command() and cbDispatcher() throw UnsupportedOperationException
 * until native init has returned 0, and a successful closeSdk restores that state. The server,
 * user, mode and BSSID setters hand their values to native calls and return the native codes.
 */
package com.velravik.sdk.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.device.util.LogTool;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkManager {
  public enum RunningMode {
    ONLINE(0), LOCAL(1);
    private final int val;

    private RunningMode(int val) {
      this.val = val;
    }
  }

  static {
    // Runs when the class is first loaded, so the native methods are bound before any field
    // initializer below can call one.
    System.loadLibrary("velravik_sdk_device");
  }

  private static final String CACHE_DIR = "SDK_CACHE";
  public static final String MOBILE_DEAULT_BSSID = "00:00:00:00:00:00";
  private final DeviceManager mDeviceManager = new DeviceManager();
  private final CallbackDispatcher mCallbackDispatcher = new CallbackDispatcher(mDeviceManager);
  private Command command = new CommandImpl(mDeviceManager);
  private UpgradeManger upgradeManger = new UpgradeMangerImpl(mDeviceManager);
  private SdkUser mSdkUser;
  private AtomicBoolean isSdkOpened = new AtomicBoolean(false);

  private SdkManager() {
  }

  private static class INNER {
    /**
     * The holder class defers creation until the first get() and relies on Java class
     * initialization for thread safety.
     */
    static SdkManager INSTANCE = new SdkManager();
  }

  public static SdkManager get() {
    return INNER.INSTANCE;
  }

  public CallbackDispatcher cbDispatcher() {
    if (isSdkOpened.get()) {
      return mCallbackDispatcher;
    } else {
      throw new UnsupportedOperationException("sdk wasn't opened or opened failed! be sure to open it before " +
          "you call command");
    }
  }

  /**
   * Parses six colon-separated hex segments into bytes. Segment "ff" becomes
   * Integer.decode("0xff") = 255, which masks and casts to byte -1; "1a" gives 26. Null or empty
   * input returns the new six-byte buffer unparsed. Fewer than six segments throw
   * ArrayIndexOutOfBoundsException, and a non-hex segment throws NumberFormatException.
   */
  private byte[] cast(String bssid) {
    byte[] buffer = new byte[6];
    if (TextUtils.isEmpty(bssid)) {
      return buffer;
    }
    String[] macSeg = bssid.split(":");
    for (int i = 0; i < buffer.length; i++) {
      buffer[i] = (byte) (0xFF & Integer.decode("0x" + macSeg[i]));
    }
    return buffer;
  }

  /**
   * Static, so it may be called before openSdk. isDebug drives both the Java command log flag and
   * the native debug switch.
   */
  public static void debug(boolean isDebug, boolean isDebugData) {
    LogTool.setDebugCmd(isDebug);
    LogTool.setDebugData(isDebugData);
    DeviceManager.nativeDebug(isDebug);
  }

  public static void debugToFile(String dir) {
    DeviceManager.nativeRegisterDebugListener(dir);
  }


  public int closeSdk() {
    int ret = mDeviceManager.native_deinit();
    // A nonzero deinit code leaves the opened flag set, so command() keeps returning the facade.
    if (ret == 0) {
      isSdkOpened.set(false);
    }
    return ret;
  }

  public Command command() {
    if (isSdkOpened.get()) {
      return command;
    } else {
      throw new UnsupportedOperationException("sdk wasn't opened or opened failed! be sure to open it before " +
          "you call command");
    }
  }

  /**
   * application context
   */
  private Context context;

  /**
   * openSdk does not store its argument, so this returns null until setContext is called.
   */
  public Context getContext() {
    return context;
  }

  public int openSdk(Context context) {
    File fileDir = context.getFilesDir();
    File cacheFile = new File(fileDir, CACHE_DIR);
    if (!cacheFile.exists()) {
      cacheFile.mkdir();
    }
    int ret = mDeviceManager.native_init(cacheFile.getPath());
    // Only a return of 0 marks the SDK opened. Any other code clears a flag set by an earlier
    // successful open.
    isSdkOpened.set(!(ret != 0));
    return ret;
  }

  /**
   * Starts the LAN search. Its dispatcher is obtained first, so that it has registered the native
   * search callback before devices are found; listeners register with
   * cbDispatcher().searchDispatcher().
   */
  public int startLocalSearch() {
    mCallbackDispatcher.searchDispatcher();
    return mDeviceManager.native_startLocalSearch();
  }

  public int stopLocalSearch() {
    return mDeviceManager.native_stopLocalSearch();
  }

  public UpgradeManger upgrade() {
    return upgradeManger;
  }

  public String sdkVersion() {
    return mDeviceManager.native_libVersion();
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public int setMode(RunningMode mode) {
    // ONLINE sends 0 and LOCAL sends 1 to the native layer.
    return mDeviceManager.native_setMode(mode.val);
  }

  public int setServerIP(String ip, String port) {
    Log.i("server ip:", ip + " \n" + port);
    int ret = mDeviceManager.native_setServerIp(ip, port);
    return ret;
  }

  public int setUser(String userId, String userName, String authData, AuthType authType) {
    mSdkUser = new SdkUser(userId, userName);
    return mDeviceManager.native_setUserInfo(userId, userName, authData, authType.getValue());
  }

  public int setWifiBSSID(String bssid) {
    return mDeviceManager.native_setWifiBssid(cast(bssid));
  }

  static
  class SdkUser {
    String userId;
    String userName;

    public SdkUser(String userId, String userName) {
      this.userId = userId;
      this.userName = userName;
    }
  }

}
