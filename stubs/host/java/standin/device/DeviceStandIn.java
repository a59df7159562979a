package standin.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cameras behind the native device library: it answers each command the SDK sends (by the
 * command's name, with the request as JSON) from what was asked and what was set before, and keeps the callbacks
 * the SDK registered so that started streams can deliver frames through them.
 */
public final class DeviceStandIn {
    public static final String VERSION = "standin-device-1.0";

    /** Answers one command for one device: request JSON in, response JSON out (with "code"). */
    public interface Handler {
        JsonObject handle(CmdDeviceInfo device, JsonObject request);
    }

    private static final DeviceStandIn INSTANCE = new DeviceStandIn();

    public static DeviceStandIn get() {
        return INSTANCE;
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public volatile boolean opened;
    public volatile String cacheDir;
    public volatile String serverIp;
    public volatile String serverPort;
    public volatile String userId;
    public volatile String userName;
    public volatile String token;
    public volatile int authType;
    public volatile byte[] bssid;
    public volatile int mode;
    public volatile boolean debug;
    public volatile String debugDir;

    public volatile OnVideoDataCallback videoCallback;
    public volatile OnAudioDataCallback audioCallback;
    public volatile OnExtendDataCallback extendCallback;
    public volatile OnConnectionStatusCallback connectionCallback;
    public volatile OnLocalSearchCallback searchCallback;

    private DeviceStandIn() {
    }

    public void handle(String cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    int open(String dir) {
        cacheDir = dir;
        opened = true;
        return 0;
    }

    int close() {
        opened = false;
        return 0;
    }

    void setUser(String id, String name, String userToken, int type) {
        userId = id;
        userName = name;
        token = userToken;
        authType = type;
    }

    String command(CmdDeviceInfo device, String cmd, String request) {
        Handler handler = handlers.get(cmd);
        JsonObject req = request == null || request.isEmpty() ? new JsonObject()
                : JsonParser.parseString(request).getAsJsonObject();
        JsonObject response;
        if (!opened) {
            response = error(-1);
        } else if (handler == null) {
            response = error(-2);
        } else {
            response = handler.handle(device, req);
        }
        if (!response.has("code")) response.addProperty("code", 0);
        return response.toString();
    }

    int startLocalSearch() {
        return opened ? 0 : -1;
    }

    int stopLocalSearch() {
        return 0;
    }

    public static JsonObject error(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
