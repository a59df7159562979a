package standin.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.MsgType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import standin.server.ServerState;

/**
 * Stand-in for the cameras behind the native device library velravik_sdk_device (a device: a plain stand-in, not
 * rebuilt). It acts as the cameras of the seed's "devices" section (standin/seed.json, read as a resource; the
 * Wi-Fi networks they can join are its "wifi_networks"): it answers each command the SDK sends (by the command's
 * name, with the request as JSON, see {@link CameraCommands}) from what was asked and what was set before, keeps
 * the callbacks the SDK registered, and streams frames through them once started ({@link Camera}, {@link Frames}).
 * <p>
 * An unknown device or an offline camera gives no answer (null: the SDK turns it into CODE_NO_ANSWER); an unknown
 * command gives {@link #ERR_UNSUPPORTED}, a refused request one of the ERR_ codes below. Once the SDK has a user
 * (setUser), a camera takes a connection only from a user the platform (the server stand-in's "users", "sessions",
 * "devices" and "shares") knows with that password (or token) who owns the camera or has its share accepted; others get
 * {@link #ERR_AUTH}.
 */
public final class DeviceStandIn {
    public static final String VERSION = "standin-device-1.0";
    public static final int ERR_NOT_OPENED = -1;
    public static final int ERR_UNSUPPORTED = -2;
    /** A bad argument, e.g. a channel the camera does not have. */
    public static final int ERR_BAD_PARAM = 1;
    /** No such preset, sensor, link, NVR channel, record or key. */
    public static final int ERR_NOT_FOUND = 2;
    /** Not in a state to do it, e.g. talk data while talk is off. */
    public static final int ERR_STATE = 3;
    /** Upgrade: the camera is unknown or offline. */
    public static final int ERR_NO_DEVICE = 4;
    /** Upgrade: cancelled before it was written. */
    public static final int ERR_CANCELLED = 5;
    /** The SDK's user may not connect: unknown, wrong password or token, or neither owner nor sharer of the camera. */
    public static final int ERR_AUTH = 6;
    /** Connection states reported to the connection callback. */
    public static final int CONN_CLOSED = 0;
    public static final int CONN_CONNECTED = 1;

    /** Answers one command for one device: request JSON in, response JSON out (with "code"; null: no answer). */
    public interface Handler {
        JsonObject handle(CmdDeviceInfo device, JsonObject request);
    }

    /** Answers extend data holding a JSON object with "method": the reply sent back as extend data, or null. */
    public interface ExtendHandler {
        JsonObject reply(Camera camera, JsonObject request);
    }

    /** Thrown by a handler to refuse a request with a code. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code) {
            super("refused " + code);
            this.code = code;
        }
    }

    /** One command a camera received. */
    public static final class Received {
        public final String deviceId;
        public final String cmd;
        public final JsonObject request;

        Received(String deviceId, String cmd, JsonObject request) {
            this.deviceId = deviceId;
            this.cmd = cmd;
            this.request = request;
        }
    }

    private static final DeviceStandIn INSTANCE = new DeviceStandIn();

    public static DeviceStandIn get() {
        return INSTANCE;
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, ExtendHandler> extendHandlers = new ConcurrentHashMap<>();
    private final Map<String, Camera> cameras = Collections.synchronizedMap(new LinkedHashMap<String, Camera>());
    private final List<JsonObject> wifiNetworks = new ArrayList<>();
    private final List<Received> log = Collections.synchronizedList(new ArrayList<Received>());
    final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-device-events");
        t.setDaemon(true);
        return t;
    });
    final Upgrades upgrades = new Upgrades(this);
    private volatile boolean searching;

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
        reset();
    }

    /**
     * Back to the seed: streams stop, cameras and Wi-Fi networks are read again, the handlers are the built-in ones
     * again, the SDK's user is forgotten and the log is cleared. The SDK's callbacks stay (the SDK registers them once).
     */
    public synchronized void reset() {
        for (Camera c : cameras()) c.stopAll();
        upgrades.clear();
        searching = false;
        cameras.clear();
        wifiNetworks.clear();
        JsonObject seed = ServerState.seed();
        if (seed.has("devices")) {
            for (JsonElement e : seed.getAsJsonArray("devices")) {
                // only the devices the device SDK reaches (they have a device type); IoT devices go through the cloud
                if (!e.getAsJsonObject().has("device_type")) continue;
                Camera c = new Camera(e.getAsJsonObject());
                cameras.put(c.id, c);
            }
        }
        if (seed.has("wifi_networks")) {
            for (JsonElement e : seed.getAsJsonArray("wifi_networks")) wifiNetworks.add(e.getAsJsonObject());
        }
        userId = null;
        userName = null;
        token = null;
        handlers.clear();
        extendHandlers.clear();
        CameraCommands.register(this);
        log.clear();
    }

    public void handle(String cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    public void extend(String method, ExtendHandler handler) {
        extendHandlers.put(method, handler);
    }

    ExtendHandler extendHandler(String method) {
        return extendHandlers.get(method);
    }

    public Camera camera(String deviceId) {
        return deviceId == null ? null : cameras.get(deviceId);
    }

    List<Camera> cameras() {
        synchronized (cameras) {
            return new ArrayList<>(cameras.values());
        }
    }

    /** The requests of every {@code cmd} the cameras received, oldest first. */
    public List<JsonObject> received(String cmd) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (log) {
            for (Received r : log) {
                if (r.cmd.equals(cmd)) found.add(r.request);
            }
        }
        return found;
    }

    int open(String dir) {
        cacheDir = dir;
        opened = true;
        return 0;
    }

    int close() {
        for (Camera c : cameras()) c.stopAll();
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
        JsonObject req = request == null || request.isEmpty() ? new JsonObject()
                : JsonParser.parseString(request).getAsJsonObject();
        String id = device == null ? null : device.getDevice_id();
        log.add(new Received(id, cmd, req));
        if (!opened) return error(ERR_NOT_OPENED).toString();
        Camera camera = camera(id);
        if (device == null ? !"CloseAllConn".equals(cmd) : camera == null || !camera.online) {
            return null;
        }
        if (camera != null && !camera.connected && !"CloseConn".equals(cmd)) {
            String user = userId; // read once: a reset may forget it meanwhile
            if (user != null && !mayConnect(camera, user)) return error(ERR_AUTH).toString();
            camera.connected = true;
            connection(camera, CONN_CONNECTED);
        }
        Handler handler = handlers.get(cmd);
        if (handler == null) return error(ERR_UNSUPPORTED).toString();
        JsonObject response;
        try {
            response = handler.handle(device, req);
        } catch (Refusal r) {
            response = error(r.code);
        }
        if (response == null) return null;
        if (!response.has("code")) response.addProperty("code", 0);
        return response.toString();
    }

    /** Whether the SDK's user proves itself to the platform and owns the camera or has its share accepted. */
    private boolean mayConnect(Camera camera, String userId) {
        JsonObject user = null;
        for (JsonElement e : standin.Harness.serverState("users").getAsJsonArray()) {
            if (userId.equals(Camera.text(e.getAsJsonObject(), "user_id", ""))) user = e.getAsJsonObject();
        }
        if (user == null) return false;
        boolean proven = false;
        if (authType == com.velravik.sdk.device.constant.AuthType.PASSWORD.getValue()) {
            proven = Camera.text(user, "password", "").equals(token);
        } else {
            for (JsonElement e : standin.Harness.serverState("sessions").getAsJsonArray()) {
                JsonObject session = e.getAsJsonObject();
                proven |= userId.equals(Camera.text(session, "user_id", "")) && Camera.text(session, "token", "").equals(token);
            }
        }
        boolean allowed = false;
        for (JsonElement e : standin.Harness.serverState("devices").getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            allowed |= camera.id.equals(Camera.text(d, "device_id", "")) && userId.equals(Camera.text(d, "owner", ""));
        }
        for (JsonElement e : standin.Harness.serverState("shares").getAsJsonArray()) {
            JsonObject share = e.getAsJsonObject();
            allowed |= camera.id.equals(Camera.text(share, "device_id", "")) && userId.equals(Camera.text(share, "user_id", ""))
                    && "1".equals(Camera.text(share, "status", ""));
        }
        return proven && allowed;
    }

    void connection(final Camera camera, final int state) {
        events.execute(() -> {
            OnConnectionStatusCallback cb = connectionCallback;
            if (cb != null) cb.onChanged(camera.id, state);
        });
    }

    /** Sends extend data from a camera to the SDK, on the stand-in's event thread. */
    void sendExtend(final Camera camera, final byte[] data) {
        events.execute(() -> {
            OnExtendDataCallback cb = extendCallback;
            if (cb != null) cb.onRecieve(camera.id, MsgType.extend_data, data);
        });
    }

    /** The LAN search: every online camera answers once, on the stand-in's event thread. */
    int startLocalSearch() {
        if (!opened) return ERR_NOT_OPENED;
        searching = true;
        for (final Camera c : cameras()) {
            events.execute(() -> {
                OnLocalSearchCallback cb = searchCallback;
                if (searching && c.online && cb != null) cb.onDeviceSearched(0, localDevice(c));
            });
        }
        return 0;
    }

    int stopLocalSearch() {
        searching = false;
        return 0;
    }

    static LocalDevice localDevice(Camera c) {
        LocalDevice d = new LocalDevice();
        d.setDevice_id(c.id);
        d.setSn(Camera.text(c.seed, "sn", c.id));
        d.setIp(Camera.text(c.seed, "lan_ip", "127.0.0.1"));
        d.setNetmask("255.255.255.0");
        d.setP2pport(Camera.integer(c.seed, "p2p_port", 0));
        d.setVersion_api(c.swVer);
        DeviceType type = DeviceType.Unknown_type;
        for (DeviceType t : DeviceType.values()) {
            if (t.name().equals(Camera.text(c.seed, "device_type", ""))) type = t;
        }
        d.setDevice_type(type);
        d.setHas_ch_num(true);
        d.setCh_num(c.channels);
        return d;
    }

    /**
     * A camera waiting for its Wi-Fi (offline, with no "wifi_ssid") hears the network's name and password and
     * joins it: it comes online. Returns that camera; refused with ERR_NOT_FOUND when no camera waits and with
     * ERR_BAD_PARAM when the seed has no such network with that password.
     */
    Camera joinWifi(String ssid, String password) {
        Camera waiting = null;
        for (Camera c : cameras()) {
            if (waiting == null && !c.online && c.wifiSsid == null) waiting = c;
        }
        if (waiting == null) throw new Refusal(ERR_NOT_FOUND);
        for (JsonObject n : wifiNetworks) {
            if (Camera.text(n, "ssid", "").equals(ssid) && Camera.text(n, "password", "").equals(password)) {
                waiting.wifiSsid = ssid;
                waiting.online = true;
                return waiting;
            }
        }
        throw new Refusal(ERR_BAD_PARAM);
    }

    public static JsonObject error(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
