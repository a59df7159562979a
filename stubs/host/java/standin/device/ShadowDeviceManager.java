package standin.device;

import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native device library velravik_sdk_device (a device: not rebuilt). A Robolectric shadow of
 * DeviceManager's natives: it keeps what the SDK set and hands commands and stream registrations to
 * {@link DeviceStandIn}, which acts as the cameras would, and firmware upgrades to its {@link Upgrades}.
 */
@Implements(DeviceManager.class)
public class ShadowDeviceManager {

    @Implementation
    protected int native_init(String cacheDir) {
        return DeviceStandIn.get().open(cacheDir);
    }

    @Implementation
    protected int native_deinit() {
        return DeviceStandIn.get().close();
    }

    @Implementation
    protected int native_setServerIp(String sinIp, String sinPort) {
        DeviceStandIn.get().serverIp = sinIp;
        DeviceStandIn.get().serverPort = sinPort;
        return 0;
    }

    @Implementation
    protected int native_setUserInfo(String userId, String userName, String token, int authType) {
        DeviceStandIn.get().setUser(userId, userName, token, authType);
        return 0;
    }

    @Implementation
    protected int native_setWifiBssid(byte[] bssid) {
        DeviceStandIn.get().bssid = bssid == null ? null : bssid.clone();
        return 0;
    }

    @Implementation
    protected String native_libVersion() {
        return DeviceStandIn.VERSION;
    }

    @Implementation
    protected int native_setMode(int mode) {
        DeviceStandIn.get().mode = mode;
        return 0;
    }

    @Implementation
    protected String native_sendCmd(CmdDeviceInfo deviceInfo, String cmd, String request) {
        return DeviceStandIn.get().command(deviceInfo, cmd, request);
    }

    @Implementation
    protected int native_startLocalSearch() {
        return DeviceStandIn.get().startLocalSearch();
    }

    @Implementation
    protected int native_stopLocalSearch() {
        return DeviceStandIn.get().stopLocalSearch();
    }

    @Implementation
    protected void native_registerLocalSearchCallback(OnLocalSearchCallback callback) {
        DeviceStandIn.get().searchCallback = callback;
    }

    @Implementation
    protected void native_registerVideoDataCallback(OnVideoDataCallback callback) {
        DeviceStandIn.get().videoCallback = callback;
    }

    @Implementation
    protected void native_registerAudioDataCallback(OnAudioDataCallback callback) {
        DeviceStandIn.get().audioCallback = callback;
    }

    @Implementation
    protected void native_registerExtendDataCallback(OnExtendDataCallback callback) {
        DeviceStandIn.get().extendCallback = callback;
    }

    @Implementation
    protected void native_registerConnCallback(OnConnectionStatusCallback callback) {
        DeviceStandIn.get().connectionCallback = callback;
    }

    @Implementation
    protected Upgrade native_upgradeCreate(String sid, String productNo, UpgradeType upgradeType, String productType) {
        return DeviceStandIn.get().upgrades.create(sid, productNo, upgradeType, productType);
    }

    @Implementation
    protected int native_startUpgrade(long upgradeId) {
        return DeviceStandIn.get().upgrades.start(upgradeId);
    }

    @Implementation
    protected void native_destroyUpgrade(long upgradeId) {
        DeviceStandIn.get().upgrades.destroy(upgradeId);
    }

    @Implementation
    protected int native_pauseUpgrade(long upgradeId) {
        return DeviceStandIn.get().upgrades.pause(upgradeId);
    }

    @Implementation
    protected int native_restoreUpgrade(long upgradeId) {
        return DeviceStandIn.get().upgrades.restore(upgradeId);
    }

    @Implementation
    protected int native_cancelUpgrade(long upgradeId) {
        return DeviceStandIn.get().upgrades.cancel(upgradeId);
    }

    @Implementation
    protected int native_confirmUpgrade(long upgradeId, Upgrade upgrade) {
        return DeviceStandIn.get().upgrades.confirm(upgradeId);
    }

    @Implementation
    protected void native_registerUpgradeStatusCallback(OnUpgradeFailedListener statusCb) {
        DeviceStandIn.get().upgrades.statusListener = statusCb;
    }

    @Implementation
    protected void native_registerUpgradeProgressCallback(OnProgressListener upgradeProgressCb) {
        DeviceStandIn.get().upgrades.progressListener = upgradeProgressCb;
    }

    @Implementation
    protected static void nativeDebug(boolean isDebug) {
        DeviceStandIn.get().debug = isDebug;
    }

    @Implementation
    protected static void nativeRegisterDebugListener(String dir) {
        DeviceStandIn.get().debugDir = dir;
    }
}
