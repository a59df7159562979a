package standin.device;

import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.bean.CmdDeviceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native device library velravik_sdk_device (a device: not rebuilt). A Robolectric shadow of
 * DeviceManager's natives: it keeps what the SDK set and hands commands and stream registrations to
 * {@link DeviceStandIn}, which acts as the cameras would.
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
    protected static void nativeDebug(boolean isDebug) {
        DeviceStandIn.get().debug = isDebug;
    }

    @Implementation
    protected static void nativeRegisterDebugListener(String dir) {
        DeviceStandIn.get().debugDir = dir;
    }
}
